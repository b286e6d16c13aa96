/*
 * Shows a dialog with a toolbar titled "Contact Us" above the content_about layout, both placed in
 * a vertical container built when show is called. The toolbar's send action opens a SendUsAMessage
 * dialog. The shown dialog is kept in a field so it can be dismissed later.
 */
package zaldano.co.zw.Utilities.ContactUs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Views.CustomToolbar;

public class ContactUs {

    Dialog dialog;
    private Activity activity;

    public ContactUs(Activity activity){
        this.activity= activity;
    }

    public void show(){
        // Without an activity there is no context to build the dialog with, so nothing is shown.
        if(activity != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LinearLayout template_content = (LinearLayout) View.inflate(activity, R.layout.content_about, null);

            // The container and toolbar are built only when the content layout inflates to a
            // non-null view.
            if (template_content != null) {
                LinearLayout main_container = new LinearLayout(activity);
                main_container.setOrientation(LinearLayout.VERTICAL);
                main_container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                CustomToolbar customToolbar = new CustomToolbar(main_container,activity, "Contact Us");
                customToolbar.getToolbar().inflateMenu(R.menu.main_contact_us);
                customToolbar.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getItemId() == R.id.action_send){
                            SendUsAMessage sendUsAMessage = new SendUsAMessage(activity);
                            sendUsAMessage.show();
                        }
                        // Returning false reports the click as not handled here, whichever item
                        // was clicked.
                        return false;
                    }
                });

                main_container.addView(template_content);

                builder.setView(main_container);
                // builder.show() both creates and displays the dialog. The returned Dialog is
                // stored for dismissDialog.
                dialog = builder.show();
            }
        }
    }

    private void processToolbar(Toolbar toolbar){
    }

    private void dismissDialog(){
        if(dialog != null)
            dialog.dismiss();
    }
}

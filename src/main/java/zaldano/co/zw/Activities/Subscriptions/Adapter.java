/*
 * Feeds a list of Subscription packages to a grid, one view_holder_subscription row per item. Each
 * row shows the title, price and duration, with a button that registers that package through
 * SubscriptionManager.
 */
package zaldano.co.zw.Activities.Subscriptions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Subscriptions.Subscription;
import zaldano.co.zw.Utilities.Subscriptions.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends BaseAdapter{

    List<Subscription> subscriptionList;
    Activity activity;

    public Adapter(Activity activity,List<Subscription> subscriptions){
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        this.subscriptionList = subscriptions == null ? new ArrayList<Subscription>() : subscriptions;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return subscriptionList.size();
    }

    @Override
    public Subscription getItem(int i) {
        return subscriptionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only a null row is inflated.
        if (view == null){
            view = View.inflate(activity, R.layout.view_holder_subscription,null);
        }

        //views
        TextView title = view.findViewById(R.id.title);
        TextView price = view.findViewById(R.id.price);
        TextView days = view.findViewById(R.id.tvDays);
        Button subscribe = view.findViewById(R.id.button);

        final Subscription subscription = getItem(i);


        //display
        if (subscribe == null){
            view = new LinearLayout(activity);
        }else {
            title.setText(subscription.title);
            // For a price of 5 and 30 days, the row reads "$5" and "30 days".
            price.setText("$" + subscription.price);
            days.setText(subscription.days + " days");
            // The listener is set again on every bind, so a recycled row registers the package now
            // at position i.
            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SubscriptionManager(activity).registerPackage(subscription);
                }
            });
        }

        return view;
    }
}

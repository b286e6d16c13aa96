/*
 * Fetches the account balance on a background thread and keeps the last value in local storage.
 * load calls AccountPHPConnection.balance off the UI thread. Back on the UI thread, it stores a
 * non-null result and passes it to the listener. A null result is dropped without a callback.
 * getLocalBalance reads the stored copy and falls back to "0" when none is saved.
 */
package zaldano.co.zw.Utilities.ExpiryDate;

import android.app.Activity;

import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Saves.Saves;

public class Balance
{
    Activity activity;
    public boolean expired = false;
    public String balance;

    public Balance(Activity activity)
    {
        this.activity = activity;
    }

    public void load(final onUpdate listener)
    {

        // With no listener, nothing is fetched or stored.
        if (listener == null)
        {
            return;
        }
        /** Starting Thread */
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                AccountPHPConnection accountPHPConnection = new AccountPHPConnection();
                final String balance = accountPHPConnection.balance(activity);
                /** Storing and reporting the balance on the UI thread */
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        if (balance != null)
                        {
                            // Stored before notifying, so a listener that calls getLocalBalance
                            // sees the new value.
                            putLocalBalance(balance);
                            listener.onUpdate(balance);
                        }
                    }
                });
            }
        });

        thread.start();
    }

    public String getLocalBalance()
    {
        String bal = new Saves(activity).getString("balance");
        if (bal == null)
        {
            bal = "0";
        }
        return bal;
    }

    public void putLocalBalance(String balance)
    {
        if (balance != null)
        {
            new Saves(activity).putString("balance", balance);
        }
    }


    public interface onUpdate
    {
        void onUpdate(String balance);
    }

}

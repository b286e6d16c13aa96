/*
 * Holds both forms in one layout and shows one at a time, with every button routed through a
 * single click listener. Sign in and sign up check their own fields on the main thread and, once
 * every check passes, hand the values to the send task. That task chooses login or account
 * creation by whether a phone number was passed. Its result flag and the server's reply travel
 * from the background thread to onPostExecute through the task's fields, which then opens MainPage
 * and finishes this screen, or shows an alert.
 */
package zaldano.co.zw.Activities.Account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Account.ChangeDisplayName.ChangeDisplayName;
import zaldano.co.zw.Utilities.Account.ChangePhoneNumber.ChangePhoneNumber;
import zaldano.co.zw.Utilities.Connection.PHP.Account.AccountPHPConnection;
import zaldano.co.zw.Utilities.Regex.Regex;
import zaldano.co.zw.Utilities.ResetPassword.ResetPassword;

/**
 * Sign in, sign up (one form shown at a time) and the way into the password reset; a signed-in or
 * new user goes on to MainPage.
 */
public class SignInSignUpActivity extends AppCompatActivity {
    /**
     * Only one of these two layouts is visible at a time; showSignUp always sets them opposite to
     * each other.
     */
    LinearLayout signInLay, signUpLay;
    /**
     * The first two fields belong to the sign-in form and the other four to the sign-up form; each
     * form reads only its own fields.
     */
    EditText email, password, signUpDisplayName, signUpPhone, signUpEmail, signUpPassword;
    /**
     * Its text changes with the visible form, so it always offers the other one.
     */
    Button btnSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_sign_up);
        // The title starts as "Sign In"; after this, showSignUp changes it together with the
        // layouts.
        setTitle("Sign In");
        signInLay = (LinearLayout) findViewById(R.id.signInLay);
        signUpLay = (LinearLayout) findViewById(R.id.signUpLay);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        signUpDisplayName = (EditText) findViewById(R.id.signUpDisplayName);
        signUpPhone = (EditText) findViewById(R.id.signUpPhone);
        signUpEmail = (EditText) findViewById(R.id.signUpEmail);
        signUpPassword = (EditText) findViewById(R.id.signUpPassword);
        btnSwitch = (Button) findViewById(R.id.btnSwitch);

        // One listener serves all four buttons, told apart by view id; any id not matched is taken
        // as the switch button, the only other view it is attached to.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btnSignIn) {
                    signIn();
                } else if (view.getId() == R.id.btnSignUp) {
                    signUp();
                } else if (view.getId() == R.id.btnForgotPassword) {
                    new ResetPassword(SignInSignUpActivity.this).start();
                } else {
                    // Flips to the other form: if sign-up is not visible it is shown, otherwise
                    // sign-in comes back.
                    showSignUp(signUpLay.getVisibility() != View.VISIBLE);
                }
            }
        };
        findViewById(R.id.btnSignIn).setOnClickListener(onClickListener);
        findViewById(R.id.btnSignUp).setOnClickListener(onClickListener);
        findViewById(R.id.btnForgotPassword).setOnClickListener(onClickListener);
        btnSwitch.setOnClickListener(onClickListener);
    }

    /**
     * Sets both layouts, the switch text and the title from one flag so they can't disagree; true
     * shows sign-up.
     */
    private void showSignUp(boolean signUp) {
        signUpLay.setVisibility(signUp ? View.VISIBLE : View.GONE);
        signInLay.setVisibility(signUp ? View.GONE : View.VISIBLE);
        btnSwitch.setText(signUp ? "Have an account? Sign In" : "No account? Sign Up");
        setTitle(signUp ? "Sign Up" : "Sign In");
    }

    /**
     * Each check stops at the first field that fails, with its error on that field, and sends
     * nothing.
     */
    private void signIn() {
        String mail = email.getText().toString(), pass = password.getText().toString();
        if (!Regex.checkEmail(mail)) {
            email.setError("Invalid email");
        } else if (pass.length() == 0) {
            password.setError("Enter password");
        } else {
            // Phone and name stay null, and that null phone is what makes send call login rather
            // than createAccount.
            new send(mail, pass, null, null).execute();
        }
    }

    /**
     * Checks name, phone, email, then password in that order, marks only the first bad field, and
     * sends nothing until all four pass.
     */
    private void signUp() {
        String name = signUpDisplayName.getText().toString(), phone = signUpPhone.getText().toString();
        String mail = signUpEmail.getText().toString(), pass = signUpPassword.getText().toString();
        if (!new ChangeDisplayName(this).check(name)) {
            signUpDisplayName.setError("Invalid Name");
        } else if (!new ChangePhoneNumber(this).checkPhone(phone)) {
            signUpPhone.setError("Invalid phone number");
        } else if (!Regex.checkEmail(mail)) {
            signUpEmail.setError("Invalid email");
        } else if (!Regex.checkPassword(pass)) {
            signUpPassword.setError("At least 6 characters");
        } else {
            // A non-null phone makes send create the account rather than sign in.
            new send(mail, pass, phone, name).execute();
        }
    }

    /**
     * Signs in, or creates the account when a phone number is given, behind a non-cancelable
     * progress dialog; success opens MainPage, failure shows the server's message.
     */
    class send extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog progressDialog;
        /**
         * response is written in doInBackground and read in onPostExecute; AsyncTask makes that
         * write visible to the main thread.
         */
        String mail, pass, phone, name, response;
        boolean done;

        public send(String mail, String pass, String phone, String name) {
            this.mail = mail;
            this.pass = pass;
            this.phone = phone;
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SignInSignUpActivity.this);
            progressDialog.setMessage("Please wait");
            // Not cancelable, so the buttons can't be reached to start a second request while one
            // is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AccountPHPConnection accountPHPConnection = new AccountPHPConnection();
            // A null phone means a sign-in, since signIn passes null and signUp always passes the
            // typed phone.
            done = phone == null ? accountPHPConnection.login(getApplicationContext(), mail, pass)
                    : accountPHPConnection.createAccount(getApplicationContext(), mail, pass, phone, name);
            // The connection's message is kept whether or not the call succeeded, and is shown
            // only on failure.
            response = accountPHPConnection.response;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            if (done) {
                startActivity(new Intent(SignInSignUpActivity.this, MainPage.class));
                // Finishing removes this screen, so Back from MainPage doesn't return to the
                // forms.
                finish();
            } else {
                // No response at all means the server could not be reached.
                new AlertDialog.Builder(SignInSignUpActivity.this)
                        .setTitle("Alert")
                        .setMessage(response != null ? response : "Check your internet connection")
                        .setPositiveButton("Close", null)
                        .show();
            }
            super.onPostExecute(aVoid);
        }
    }
}

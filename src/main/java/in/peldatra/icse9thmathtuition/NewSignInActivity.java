/*
 * Signs a user in with email and password through Firebase Auth and, on success, opens
 * ActivityCheckSubscriptionStatus. onCreate wires the sign-in button to SignIn, which validates
 * the fields and shows a progress dialog, then dismisses it when the auth task completes, whatever
 * the result. A user already signed in with a non-anonymous account is sent on to the same screen
 * as soon as this activity is created.
 */
package in.peldatra.icse9thmathtuition;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class NewSignInActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    FirebaseUser user;
    /**
     * A new dialog is created on each valid sign-in attempt and dismissed in that attempt's
     * completion callback.
     */
    ProgressDialog pd;

    private EditText emailSignin,passwordSignin;
    Button btnSignin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_in);


        androidx.appcompat.app.ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
            actionBar.hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        mAuth=FirebaseAuth.getInstance();
        user=mAuth.getCurrentUser();

        emailSignin=findViewById(R.id.editSignInEmailAddress);
        passwordSignin=findViewById(R.id.editSignInPassword);
        btnSignin=findViewById(R.id.btnSignIn);
        btnSignin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                SignIn();
            }
        });

        // Anonymous sessions stay on this screen so the user can enter credentials. The activity
        // is not finished after it starts the next screen, so it stays on the back stack.
        if(user!=null&&!user.isAnonymous())
        {
            Toast.makeText(this,"Login Screen", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this,ActivityCheckSubscriptionStatus.class);
            startActivity(i);
        }
    }

    private void SignIn()
    {
        if(validateSignin())
        {
            pd = new ProgressDialog(this);
            pd.setMessage("Signing In! Please Wait...");
            // The call below passes the password as typed, without trimming, while validation
            // measured its trimmed length. So "  ab " passes validation and is sent with its
            // spaces.
            pd.show();
            // The email is sent trimmed, as validation checks it.
            mAuth.signInWithEmailAndPassword(emailSignin.getText().toString().trim(),passwordSignin.getText().toString())
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task)
                        {
                            // A failed task, such as a wrong password or no network, only shows a
                            // toast and leaves the entered values in place.
                            if(task.isSuccessful())
                            {
                                Toast.makeText(NewSignInActivity.this,"Task is successful", Toast.LENGTH_SHORT).show();
                                Intent intent= new Intent(NewSignInActivity.this, ActivityCheckSubscriptionStatus.class);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(NewSignInActivity.this,"Not successful", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both outcomes, so the dialog does not stay open once the
                            // task completes.
                            pd.dismiss();
                        }
                    });
        }
        else
        {
            Toast.makeText(this,"Unable to Signin! Invalid Values", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Both fields need a trimmed length from 1 to 79 characters; an email of only spaces has a
     * trimmed length of 0 and fails.
     */
    private boolean validateSignin()
    {
        return

                emailSignin.getText().toString().trim().length() > 0
                && emailSignin.getText().toString().trim().length() < 80
                && passwordSignin.getText().toString().trim().length() > 0
                && passwordSignin.getText().toString().trim().length() < 80;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish removes this screen before the subscription screen starts, so going back from
        // that screen does not reach this one.
        Intent i = new Intent(NewSignInActivity.this,ActivityCheckSubscriptionStatus.class);
        finish();
        startActivity(i);
    }
}

/*
 * Registers a new account with Firebase Auth and writes its profile under the database root's
 * myusers node, or greets a user whose profile already exists. onCreate reads the current user,
 * attaches a live profile listener through displayGreetingDashboard and wires the sign-up button.
 * On a valid click the current session is signed out, and signUp creates the account. It then
 * merges six profile fields keyed by the new user's uid and opens NewDashBoardActivity. onDestroy
 * detaches the listener stored in profileListener, using the uid captured in onCreate.
 */
package in.peldatra.icse9thmathtuition;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class NewSignUpActivity extends AppCompatActivity {


    private EditText edtemail;
    private EditText edtphone;
    private  EditText edtname;
    private  EditText edtpassword;
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    private TextView tvDashBoard;
    /**
     * Top-level database node read from a string resource; both the profile write and the profile
     * listener work under its myusers/<uid> path.
     */
    private String database_root;
    ProgressDialog pd;
    private Button btnsignup;
    /**
     * Set only when a user existed in onCreate, which is why onDestroy can call user.getUid()
     * without its own null check.
     */
    private ValueEventListener profileListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_up);

        androidx.appcompat.app.ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
            actionBar.hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        mAuth=FirebaseAuth.getInstance();
        // Read once; a later sign-out or account creation does not update this field, so onDestroy
        // detaches from the same uid the listener was added on.
        user=mAuth.getCurrentUser();
        database_root=getString(R.string.dbMainScreen);

        edtemail=findViewById(R.id.editTextSignUpEmail);
        edtphone=findViewById(R.id.editTextSignUpPhone);
        edtname=findViewById(R.id.editTextSignUpName);
        edtpassword=findViewById(R.id.editTextSignUpPassword);
        tvDashBoard = findViewById(R.id.tvdashBoard2);
        btnsignup = findViewById(R.id.btnSignUp);

        // For a profile with a fullname, the form is hidden inside the listener's onDataChange;
        // this branch only decides whether the button gets its click handler.
        if(displayGreetingDashboard(user))
        {
            edtname.setVisibility(View.GONE);
            edtemail.setVisibility(View.GONE);
            edtpassword.setVisibility(View.GONE);
            edtphone.setVisibility(View.GONE);
            btnsignup.setVisibility(View.GONE);
        }
        else
        {
            btnsignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validateSignUp())
                    {

                        Toast.makeText(NewSignUpActivity.this, "NewUser Creation Started. Pease Wait!", Toast.LENGTH_SHORT).show();
                        // Ends any current session, such as an anonymous one, so the account is
                        // created with no user signed in; a successful create then signs the new
                        // user in.
                        mAuth.signOut();
                        signUp();
                    } else {
                        Toast.makeText(NewSignUpActivity.this, "Unable to Register! Invalid Values.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


    }

    private void signUp()
    {

        // The four values are trimmed and captured as finals, so the async callbacks use what was
        // entered at click time.
        final String strEmail= edtemail.getText().toString().trim();

        final String strPassword= edtpassword.getText().toString().trim();

        final String strMobile= edtphone.getText().toString().trim();

        final String strFullname= edtname.getText().toString().trim();

        pd = new ProgressDialog(this);
        pd.setMessage("Creating User Please Wait!!!");
        pd.show();

        mAuth.createUserWithEmailAndPassword(strEmail,strPassword)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if(task.isSuccessful())
                        {
                            // The three counters are stored as the string "0", not as numbers.
                            Map<String, Object> map=new HashMap<>();
                            map.put("fullname",strFullname);
                            map.put("email",strEmail);
                            map.put("phone",strMobile);
                            map.put("flowers","0");
                            map.put("totalflowers","0");
                            map.put("writer","0");
                            // updateChildren merges these six keys into myusers/<uid> without
                            // touching other children there. The uid comes from the newly created
                            // user in the auth result, not from the user field read in onCreate.
                            FirebaseDatabase.getInstance().getReference()
                                    .child(database_root)
                                    .child("myusers")
                                    .child(task.getResult().getUser().getUid())
                                    .updateChildren(map)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if(task.isSuccessful())
                                            {
                                                Toast.makeText(NewSignUpActivity.this,"Successfully Registered!", Toast.LENGTH_SHORT).show();
                                                Intent i = new Intent(NewSignUpActivity.this,NewDashBoardActivity.class);
                                                // NewDashBoardActivity opens only after the profile
                                                // write succeeds; if the write fails, a toast is
                                                // shown and the user stays on this screen.
                                                startActivity(i);
                                            }
                                            else
                                            {
                                                Toast.makeText(NewSignUpActivity.this,"Unable to Register! Please try again Later.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                        }
                        else
                        {
                            Toast.makeText(NewSignUpActivity.this,"Unable to Create User! Please try again Later.", Toast.LENGTH_LONG).show();
                        }
                        // Runs as soon as account creation finishes, before the profile write
                        // completes, so the dialog is already gone while the write is pending.
                        pd.dismiss();

                    }
                });




    }

    /**
     * Email, name and phone need a trimmed length of 1 to 79 characters; the password needs 2 to
     * 79, so "a" fails and "ab" passes. Passwords that Firebase Auth rejects, such as ones shorter
     * than six characters, still pass here and end in the "Unable to Create User" toast.
     */
    private boolean validateSignUp()
    {
        return edtemail.getText().toString().trim().length() > 0
                && edtemail.getText().toString().trim().length() < 80
                && edtname.getText().toString().trim().length() > 0
                && edtname.getText().toString().trim().length() < 80
                && edtphone.getText().toString().trim().length() > 0
                && edtphone.getText().toString().trim().length() < 80
                && edtpassword.getText().toString().trim().length() > 1
                && edtpassword.getText().toString().trim().length() < 80;
    }

    // The listener fires asynchronously, so the returned value is the one set before any data arrives
    private boolean displayGreetingDashboard(FirebaseUser user)
    {
        // A one-element array, because the anonymous listener can only assign through a final
        // reference.
        final boolean[] result = {false};
       if(user!=null)
       {
           // addValueEventListener stays registered until onDestroy. Every later change to this
           // user's node runs onDataChange again and rewrites the greeting.
           FirebaseDatabase.getInstance().getReference()
                   .child(database_root)
                   .child("myusers")
                   .child(user.getUid())
                   .addValueEventListener(profileListener = new ValueEventListener() {
                       @Override
                       public void onDataChange(@NonNull DataSnapshot snapshot) {
                           // A fullname child marks a registered profile; without it the guest
                           // greeting is shown and the form stays visible.
                           if(snapshot.hasChild("fullname"))
                           {
                               edtname.setVisibility(View.GONE);
                               edtemail.setVisibility(View.GONE);
                               edtpassword.setVisibility(View.GONE);
                               edtphone.setVisibility(View.GONE);
                               btnsignup.setVisibility(View.GONE);
                               // The snapshot is mapped onto retriveFromFirebaseDatabase, and its
                               // fullname is placed in the greeting.
                               tvDashBoard.setText("Hello "+snapshot.getValue(retriveFromFirebaseDatabase.class).getFullname()+". \nWelcome to LearnHub.example. Keep Learning Keeep Growing.\n\nWe are trying to update the course regularly so visit regularly and read the notifications to get recent updates.\n\nWant to tell something! contact us on support@learnhub.example");
                               result[0] = true;
                           }
                           else
                           {
                               result[0] = false;
                               tvDashBoard.setText("Hello Guest User,\nWelcome to LearnHub.example. Keep Learning Keeep Growing.\n\nWe are trying to update the course regularly so visit regularly and read the notifications to get recent updates.\n\nPlease Register Yourself to avail special features.\n\nWant to tell something! contact us on support@learnhub.example");
                           }
                       }

                       @Override
                       public void onCancelled(@NonNull DatabaseError error) {
                           // On a read error the greeting text is not set, and the form stays as
                           // it was.
                           Toast.makeText(NewSignUpActivity.this,"Unable to load your profile! Please try again Later.", Toast.LENGTH_LONG).show();
                       }
                   });
       }
       else
       {
           result[0] = false;
       }
        return result[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(profileListener!=null)
            FirebaseDatabase.getInstance().getReference().child(database_root).child("myusers").child(user.getUid()).removeEventListener(profileListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to NewDashBoardActivity, with this screen finished first.
        Intent i = new Intent(NewSignUpActivity.this,NewDashBoardActivity.class);
        finish();
        startActivity(i);
    }
}

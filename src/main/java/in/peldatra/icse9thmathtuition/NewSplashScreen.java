/*
 * Shows an animated splash for three seconds, then routes the user based on network state and the
 * app version published in the database. Offline, it opens ViewDownloadedFilesActivity. Online, it
 * makes sure a Firebase session exists, signing in anonymously when none does, and then runs
 * checkVersion. checkVersion reads appdetails once and either shows the update dialog through the
 * helper or opens ActivityCheckSubscriptionStatus1.
 */
package in.peldatra.icse9thmathtuition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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

public class NewSplashScreen extends AppCompatActivity {

    /**
     * One Animation object is attached to several views; leftAnim, for example, drives name, qual
     * and promo1, so those views share one animation.
     */
    Animation topAnim,bottomAnim,leftAnim,rightAnim;
    ImageView backImg,logo;
    TextView promo1,promo2,name,qual,prof;
    private TextView tvSplash;
    ImageView profile;
    /**
     * Delay in milliseconds before routing starts; 3000 gives the animations three seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private FirebaseAuth mAuth;
    private int version;
    private String databaseRoot;
    private FirebaseUser user;
    /**
     * Helper built with this activity, used for the network check and the update dialog.
     */
    private SubratSir subratSir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_splash_screen);

        subratSir = new SubratSir(NewSplashScreen.this);
        topAnim= AnimationUtils.loadAnimation(this, R.anim.top_animation);
        bottomAnim= AnimationUtils.loadAnimation(this, R.anim.bottom_animation);
        rightAnim= AnimationUtils.loadAnimation(this, R.anim.right_animation);
        leftAnim= AnimationUtils.loadAnimation(this, R.anim.left_animation);

        backImg=findViewById(R.id.imageView4);
        logo=findViewById(R.id.imageView3);
        profile=findViewById(R.id.imageView);
        name=findViewById(R.id.textView);
        qual=findViewById(R.id.textView2);
        prof=findViewById(R.id.textView3);
        promo1=findViewById(R.id.textView4);
        promo2=findViewById(R.id.textView5);

        backImg.setAnimation(topAnim);
        logo.setAnimation(bottomAnim);
        profile.setAnimation(rightAnim);
        name.setAnimation(leftAnim);
        qual.setAnimation(leftAnim);
        prof.setAnimation(rightAnim);
        promo1.setAnimation(leftAnim);
        promo2.setAnimation(rightAnim);




        databaseRoot=getString(R.string.database_root);
        // The local version comes from a string resource and must be a whole number, or parseInt
        // throws NumberFormatException here.
        version = Integer.parseInt(getString(R.string.versonNumber));



        // A Handler created with no arguments posts to the looper of the thread running onCreate,
        // which is the main thread, so the Runnable can show toasts and start activities.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                    // The current user is read when the delay ends; any non-null user, anonymous
                    // or not, goes straight to checkVersion.
                    mAuth=FirebaseAuth.getInstance();
                    user=mAuth.getCurrentUser();
                    if(subratSir.isNetworkAvailable())
                    {


                        if(user==null)
                        {
                            // The anonymous sign-in provides a session for the database read. If
                            // it fails, a toast says so and checkVersion is not called.
                            mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if(task.isSuccessful())
                                        checkVersion();
                                    else
                                        Toast.makeText(NewSplashScreen.this,"Unable to Signin! Please try again Later.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        else
                        {
                            checkVersion();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Network Connection Required!", Toast.LENGTH_SHORT).show();

                        // Offline, the user is sent to the downloaded files screen, and the splash
                        // itself is not finished.
                        Intent vfdIntent = new Intent(NewSplashScreen.this,ViewDownloadedFilesActivity.class );
                        startActivity(vfdIntent);
                    }

            }
        },SPLASH_DISPLAY_LENGTH);


    }

    private void checkVersion() {

        // The version is read once, so a later change under appdetails does not repeat the check.
        FirebaseDatabase.getInstance().getReference()
                .child(databaseRoot)
                .child("appdetails")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        // If appdetails has no children, neither the dialog nor the next screen is
                        // reached, and the splash stays on screen.
                        if (snapshot.hasChildren()) {
                            // appver is parsed, so it must be a whole number.
                            // A server value of "12" against a local 11 shows the update dialog;
                            // an equal or lower value continues.
                            int updatedver=Integer.parseInt(snapshot.getValue(retriveAppInformation.class).getAppver());
                            if(updatedver>version)
                                subratSir.showUpdateDialog();
                            else
                            {
                                // An equal or older server version leads here, to the subscription
                                // status check.
                                Intent intent= new Intent(NewSplashScreen.this, ActivityCheckSubscriptionStatus1.class);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On a read error only a toast is shown, and no navigation happens.
                        Toast.makeText(NewSplashScreen.this,"Unable to check the version! Please try again Later.", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

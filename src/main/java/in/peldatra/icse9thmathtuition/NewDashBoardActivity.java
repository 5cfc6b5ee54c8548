/*
 * Shows the dashboard layout and wires its two buttons, one to NewSignInActivity and one to
 * NewSignUpActivity. Neither click calls finish, so this screen stays in the back stack beneath
 * whichever screen it opens.
 */
package in.peldatra.icse9thmathtuition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The dashboard: opens sign-in and registration.
 */
public class NewDashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dash_board);

        // findViewById gives null for an id missing from activity_new_dash_board, so both button
        // ids must exist in that layout or onCreate throws.
        findViewById(R.id.btnDashSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewDashBoardActivity.this, NewSignInActivity.class));
            }
        });
        findViewById(R.id.btnDashRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewDashBoardActivity.this, NewSignUpActivity.class));
            }
        });
    }
}

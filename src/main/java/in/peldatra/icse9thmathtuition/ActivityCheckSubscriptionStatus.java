package in.peldatra.icse9thmathtuition;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * No subscription data exists in this app, so this checks nothing and grants nothing: it hands on
 * to NewDashBoardActivity.
 */
public class ActivityCheckSubscriptionStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NewDashBoardActivity.class));
        finish();
    }
}

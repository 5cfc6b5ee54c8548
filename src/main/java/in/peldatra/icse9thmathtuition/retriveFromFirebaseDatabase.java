package in.peldatra.icse9thmathtuition;

/**
 * A user's profile node under myusers.
 */
public class retriveFromFirebaseDatabase {

    private String fullname;

    public String getFullname() {
        return fullname;
    }
}

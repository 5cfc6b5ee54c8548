package in.peldatra.icse9thmathtuition;

/**
 * The appdetails node of the database: appver is the newest version of the app.
 */
public class retriveAppInformation {

    private String appver;

    public String getAppver() {
        return appver;
    }
}

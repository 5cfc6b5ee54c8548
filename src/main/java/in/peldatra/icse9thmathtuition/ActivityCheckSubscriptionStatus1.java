package in.peldatra.icse9thmathtuition;

/**
 * ActivityCheckSubscriptionStatus under the name the splash screen starts.
 */
public class ActivityCheckSubscriptionStatus1 extends ActivityCheckSubscriptionStatus {
}

// Stand-in for the ad SDK (Google Play services): a listener kept in an SDK listener set.
package app.events;

public interface Subscriber
{
}

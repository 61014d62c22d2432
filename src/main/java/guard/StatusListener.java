/*
 * Single callback through which LocationGuarder delivers every status it computes.
 */
package guard;

public interface StatusListener
{
    void onStatus(LocationStatus status);
}

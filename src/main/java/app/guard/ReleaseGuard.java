/*
 * Provides a one-flag lifecycle guard. create returns the default implementation, whose
 * checkNotReleased throws IllegalStateException once setReleased(true) has been called.
 */
package app.guard;

public abstract class ReleaseGuard
{
  public static ReleaseGuard create()
  {
    return new DefaultReleaseGuard();
  }

  public abstract void setReleased(boolean released);

  public abstract void checkNotReleased();

  public static class DefaultReleaseGuard extends ReleaseGuard
  {
    /**
     * volatile makes a release set on one thread visible to checks made on other threads.
     */
    public volatile boolean released;

    @Override
    public void setReleased(boolean released)
    {
      this.released = released;
    }

    @Override
    public void checkNotReleased()
    {
      if (this.released)
        throw new IllegalStateException("Already released");
    }
  }
}

package coroutine;

public abstract class CoroutineSupport extends CoroutineBase
{
	/**
	 * Returns the shared suspension sentinel from CoroutineState.
	 */
	public static Object getSuspended()
	{
		return CoroutineState.COROUTINE_SUSPENDED;
	}
}

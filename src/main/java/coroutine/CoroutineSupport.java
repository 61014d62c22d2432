package coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class CoroutineSupport
{
	/**
	 * Returns the shared suspension sentinel from kotlin's CoroutineSingletons.
	 */
	public static Object getSuspended()
	{
		return CoroutineSingletons.COROUTINE_SUSPENDED;
	}
}

/* Stand-in for the platform's native core (libaccess): an empty library so that
 * BaseManager's System.loadLibrary("access") holds. The core's work is done by the
 * Java stand-ins under stubs/java/com/dalverix/platform/library/service. */

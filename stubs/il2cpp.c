/* Stand-in for the engine's native runtime (libil2cpp), which is not rebuilt here: an empty shared
 * library, so that System.loadLibrary("il2cpp") finds something to load. */

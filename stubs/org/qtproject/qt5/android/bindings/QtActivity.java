// Stand-in for Qt for Android's QtActivity, which no registry serves. The real one loads the Qt
// libraries and starts the app's C++ side, which is not rebuilt here; this is a plain Activity.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity
{
}

/*
 * Base activity that only holds an AudioManager field for its subclasses and sets nothing itself.
 */
package com.evlaren.recite.quran.russian;

import android.app.Activity;
import android.media.AudioManager;

/*
 * Parent of the screens that recite; DailyReciteActivity sets and uses audioManager.
 */
public class BaseActivity extends Activity {

	protected AudioManager audioManager;
}

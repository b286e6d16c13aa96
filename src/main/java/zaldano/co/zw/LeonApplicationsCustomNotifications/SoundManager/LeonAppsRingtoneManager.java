package zaldano.co.zw.LeonApplicationsCustomNotifications.SoundManager;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the default notification sound.
 */
public class LeonAppsRingtoneManager {

    private Context context;

    public LeonAppsRingtoneManager(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the device has no notification sound.
     */
    public void play() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}

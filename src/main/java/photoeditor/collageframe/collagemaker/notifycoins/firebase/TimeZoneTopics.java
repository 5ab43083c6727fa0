/*
 * Subscribes the device to one Firebase topic chosen from the default time zone's whole-hour
 * standard offset, after first unsubscribing from every topic the chooser can pick. Hours 1 to 12
 * map to topics 101 to 112, hours -1 to -11 to 001 to 011 and zero to 000, while the remaining
 * cases reuse those names.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.TimeZone;

public class TimeZoneTopics {

    public static final void updateTimezoneTopic() {
        // Clearing first means a change of zone since the last call leaves only the new topic
        // instead of adding another.
        unsubscribeAllTimezoneTopics();

        // getRawOffset is in milliseconds and ignores daylight saving; integer division truncates
        // toward zero, so +5:30 (19800000) gives 5, -3:30 gives -3 and +12:45 gives 12.
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;
        // A zone at UTC, or one less than an hour from it such as -0:30, lands here.
        if (offset == 0) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc000");
        } else if (offset == 1) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc101");
        } else if (offset == 2) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc102");
        } else if (offset == 3) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc103");
        } else if (offset == 4) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc104");
        } else if (offset == 5) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc105");
        } else if (offset == 6) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc106");
        } else if (offset == 7) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc107");
        } else if (offset == 8) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc108");
        } else if (offset == 9) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc109");
        } else if (offset == 10) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc110");
        } else if (offset == 11) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc111");
        } else if (offset == 12) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc112");
        } else if (offset == 13) {
            // Offsets 13 and 14 reuse the topics of -11 and -10.
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc011");
        } else if (offset == 14) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc010");
        } else if (offset == -1) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc001");
        } else if (offset == -2) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc002");
        } else if (offset == -3) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc003");
        } else if (offset == -4) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc004");
        } else if (offset == -5) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc005");
        } else if (offset == -6) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc006");
        } else if (offset == -7) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc007");
        } else if (offset == -8) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc008");
        } else if (offset == -9) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc009");
        } else if (offset == -10) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc010");
        } else if (offset == -11) {
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc011");
        } else if (offset == -12) {
            // -12 shares the +12 topic.
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc112");
        } else {
            // Any other hour, beyond -12 or +14, falls back to the +8 topic.
            FirebaseMessaging.getInstance().subscribeToTopic("ETopicUtc108");
        }
    }

    /**
     * Covers all 24 names the chooser can subscribe to: 000, 101 to 112 and 001 to 011.
     */
    private static final void unsubscribeAllTimezoneTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc000");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc101");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc102");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc103");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc104");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc105");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc106");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc107");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc108");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc109");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc110");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc111");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc112");

        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc001");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc002");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc003");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc004");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc005");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc006");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc007");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc008");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc009");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc010");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("ETopicUtc011");
    }
}

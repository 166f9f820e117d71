/*
 * Exercises UserAudioDao as the upload queue: inserting, summing durations, reading the head,
 * updating its retry count, and deleting until empty.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.liulishuo.chipstone.model.UserAudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The saved-recordings queue that SyncUserAudioService works through, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class UserAudioDaoTest {
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(DatabaseSession.class, "instance", null);
    }

    private static UserAudio audio(long resourceId, long duration) {
        UserAudio audio = new UserAudio();
        audio.setResourceId(resourceId);
        audio.setDuration(duration);
        return audio;
    }

    @Test
    public void queueGivesOldestFirstAndTracksDuration() {
        UserAudioDao dao = UserAudioDao.getInstance();
        // The assertions right after rely on each insert being done by the time subscribe returns.
        dao.createAsync(audio(20, 300)).subscribe();
        dao.createAsync(audio(10, 200)).subscribe();
        // The total is the sum of stored durations: 300 plus 200 gives 500.
        assertEquals(500, dao.getTotalDuration());

        UserAudio oldest = dao.getLastUserAudio();
        // Resource 10 heads the queue though it was stored second, so the order is not insertion
        // order.
        assertEquals(10, oldest.getResourceId());
        oldest.setRetry_count(3);
        dao.update(oldest);
        assertEquals(3, dao.getLastUserAudio().getRetry_count());

        dao.delete(oldest);
        assertEquals(20, dao.getLastUserAudio().getResourceId());
        // After removing the 200 entry only 300 remains, and deleting the last head leaves
        // getLastUserAudio returning null.
        assertEquals(300, dao.getTotalDuration());
        dao.delete(dao.getLastUserAudio());
        assertNull(dao.getLastUserAudio());
    }
}

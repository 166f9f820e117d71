/*
 * Observable callback that writes one UserAudio through UserAudioDao and then signals completion.
 */
package app.core;

import com.liulishuo.chipstone.model.UserAudio;

/**
 * Saves one recording's row through the dao when the Observable of UserAudioDao.createAsync is
 * subscribed, then completes.
 */
class SetUserAudioAction implements Observable.Callback<Void> {
    final UserAudioDao dao;

    final UserAudio data;

    SetUserAudioAction(UserAudioDao dao, UserAudio data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public void call(Object obj) {
        // The save runs on whatever thread subscribes. onComplete comes only after setUserAudio
        // returns; if setUserAudio throws, onComplete is skipped.
        dao.setUserAudio(data);
        ((AbstractSubscriber) obj).onComplete();
    }
}

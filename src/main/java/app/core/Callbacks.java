package app.core;

public interface Callbacks {

    interface FloatListener {
        void onUpdate(float value);
        void onFinish();
    }
}

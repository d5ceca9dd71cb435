/*
 * Derives hover state from a hardware sensor registered with SensorManager, reading event value 2
 * as the hover flag and value 0 as the angle. Construction hooks a lifecycle callback whose
 * onCreate builds the sensor listener once, onStart registers it, and onStop unregisters it and
 * clears the published state. currentState is reused as scratch space for each reading, while
 * hoverState is the instance handed to listeners.
 */
package app.hover;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import listener.LifecycleListener;

import com.vivo.rxui.util.LogUtils;

public class VivoHoverModeState extends BaseHoverModeState {
    public HoverState currentState = new HoverState();

    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public LifecycleListener lifecycleCallback;
    public HoverState hoverState;

    public VivoHoverModeState(Context context) {
        super();
        this.context = context;
        initHoverMode();
    }

    @Override
    public HoverState getState() {
        return hoverState;
    }

    @Override
    public void initHoverMode() {
        super.initHoverMode();

        lifecycleCallback = new LifecycleListener() {
            @Override
            public void onCreate() {
                LogUtils.logDebugIfCtrl("VivoHoverModeState", "onCreate sensorEventListener : " + sensorListener);
                if (sensorListener == null) {
                    sensorListener = new SensorEventListener() {
                        @Override
                        public void onAccuracyChanged(Sensor sensor, int accuracy) {

                        }

                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            if (event == null) {
                                return;
                            }
                            currentState.setHover(event.values[2] == 1.0f);
                            currentState.setAngle(event.values[0]);
                            // The first reading after creation or onStop is published through both
                            // notify methods, even if it would fail isHoverStateError.
                            if (hoverState == null) {
                                hoverState = new HoverState().setHover(event.values[2] == 1.0f).setAngle(event.values[0]);
                                notifyHoverState(hoverState);
                                notifyHoverStateAngle(hoverState);
                            } else if (!isHoverStateError(currentState)) {
                                // Both change checks run before hoverState is overwritten.
                                // Example: stored {true, 90} and reading {true, 95} give only an
                                // angle notification; reading {false, 95} gives both.
                                boolean hoverChanged = hoverState.isHoverChanged(currentState);
                                boolean stateChanged = hoverState.isStateChanged(currentState);
                                hoverState.setHover(currentState.isHover());
                                hoverState.setAngle(currentState.getAngle());
                                if (hoverChanged) {
                                    notifyHoverState(hoverState);
                                }
                                if (stateChanged) {
                                    notifyHoverStateAngle(hoverState);
                                }
                            }
                        }
                    };
                }

            }

            @Override
            public void onStart() {
                LogUtils.logDebugIfCtrl("VivoHoverModeState", "onStart sensorManager : " + sensorManager);
                // The manager is looked up once and reused on later starts.
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                }
                if (sensorManager != null) {
                    // 36 is the hinge angle sensor type
                    Sensor sensor =
                            sensorManager.getDefaultSensor(36);
                    sensorManager.registerListener(sensorListener, sensor, 3);
                }
            }

            @Override
            public void onStop() {
                LogUtils.logDebugIfCtrl("VivoHoverModeState", "onStop sensorManager : " + sensorManager);
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
                // Clearing hoverState makes the first reading after the next onStart notify
                // listeners again.
                hoverState = null;
            }
        };

        addLifecycleFragment(context, lifecycleCallback);
    }

    /**
     * A hovering reading with an angle above 175 counts as invalid: {true, 176} is rejected, while
     * {true, 175}, {false, 180} and null pass.
     */
    public boolean isHoverStateError(HoverState hoverState) {
        if (hoverState != null && hoverState.isHover() && hoverState.getAngle() > 175) {
            LogUtils.logDebugIfCtrl("VivoHoverModeState", "checkHoverStateError ! ! ! " + hoverState);
            return true;
        } else {
            return false;
        }
    }

}

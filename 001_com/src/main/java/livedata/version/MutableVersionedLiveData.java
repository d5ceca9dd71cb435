package livedata.version;

/**
 * Makes the value setters public so callers outside the class can post and set values.
 */
public class MutableVersionedLiveData extends VersionedLiveData{
    public MutableVersionedLiveData(Object value) {
        super(value);
    }

    public MutableVersionedLiveData() {
        super();
    }


    @Override
    public void postValue(Object value) {
        super.postValue(value);
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }
}

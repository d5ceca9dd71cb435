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
    public void j(Object value) {
        super.j(value);
    }

    @Override
    public void l(Object value) {
        super.l(value);
    }
}

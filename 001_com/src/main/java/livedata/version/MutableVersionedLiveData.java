/*
 * Concrete VersionedLiveData whose overrides only forward to the parent, making setValue and
 * postValue public for callers outside the class.
 */
package livedata.version;

public class MutableVersionedLiveData<T> extends VersionedLiveData<T>{
    public MutableVersionedLiveData(T value) {
        super(value);
    }

    public MutableVersionedLiveData() {
        super();
    }


    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}

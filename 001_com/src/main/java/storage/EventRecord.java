package storage;

import java.util.Map;
import java.util.UUID;

/**
 * One stored file event: the data file under FilePathUtil's root folder (fileName is relative to
 * it), the URI the server gave the file once uploaded, and how often its upload failed.
 */
public class EventRecord {
    /**
     * -1 until an insert stores the row; update and delete skip negative ids. A failed insert also
     * leaves -1.
     */
    private long id = -1;
    /**
     * Fixed at construction; queryByModule rebuilds each record with its stored rid.
     */
    private final String rid;
    private String moduleId;
    private String eventId;
    private long eventTime;
    private String fileName;
    private String uri;
    private int retryCount;
    /**
     * Stored as JSON text, so values come back as strings.
     */
    private Map<String, String> params;
    /**
     * Milliseconds after createTime before the record may be uploaded.
     */
    private int delayTime;
    /**
     * Set when the object is built, not when it is stored, so the delay counts from construction.
     * For example, createTime 1,000,000 with delayTime 5000 can be queried from 1,005,000 on.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * A record with a new request id.
     */
    public EventRecord() {
        this(UUID.randomUUID().toString());
    }

    public EventRecord(String rid) {
        this.rid = rid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

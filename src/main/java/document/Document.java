package document;

/**
 * A stored document: its file is name within the document directory of id.
 */
public final class Document {
    public final String id;
    public final String name;
    public final long _rev;
    public final long size;
    public final String fileName;
    public final DocumentStatus state;

    public Document(String id, String name, long _rev, long size, String fileName, DocumentStatus state) {
        this.id = id;
        this.name = name;
        this._rev = _rev;
        this.size = size;
        this.fileName = fileName;
        this.state = state;
    }
}

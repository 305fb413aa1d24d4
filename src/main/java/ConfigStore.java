/*
 * Keeps a small settings record (a status byte, two int counters and a UTF string) in a MIDP
 * record store and mirrors it in public fields. The constructor calls loadRecord first. Only when
 * that reports failure does it append a record built from the current field defaults and remember
 * its ID. saveRecord later rewrites that same record ID from the fields, so callers change the
 * public fields and then call saveRecord. Storage and stream errors are printed and swallowed
 * rather than thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ConfigStore {
    /**
     * Written as 0 when the record is first created; saveRecord sets it to 1 before every write.
     */
    private byte status = 0;
    /**
     * Public so callers can change them directly; the stored copy changes only when saveRecord
     * runs.
     */
    public int usageCount = 0;
    public int usageLimit = 0;
    public String activationCode = "xxx";
    private String storeName;
    /**
     * ID of the record that saveRecord overwrites; set from the store's next free ID at creation,
     * or from the last record enumerated in loadRecord.
     */
    private int recordId;

    public ConfigStore() {
        storeName = "nvkl43.cfg";

        // A false result covers an empty store as well as any open, read or decode error, so a new
        // record is appended in those cases too.
        if (!loadRecord()) {
            RecordStore store = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(stream);

            try {
                store = RecordStore.openRecordStore(storeName, true);
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
            }

            try {
                // Read before addRecord because the store gives that same ID to the next added
                // record, which lets saveRecord address it later.
                recordId = store.getNextRecordID();
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
            }

            try {
                // The field order must match the read order in loadRecord and the write order in
                // saveRecord: byte, int, int, UTF string.
                data.writeByte(status);
                data.writeInt(usageCount);
                data.writeInt(usageLimit);
                data.writeUTF(activationCode);

                data.flush();
            } catch (IOException ioe) {
                System.out.println(ioe);
                ioe.printStackTrace();
            }

            byte[] recordData = stream.toByteArray();
            try {
                store.addRecord(recordData, 0, recordData.length);
                stream.reset();
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
            }

            try {
                store.closeRecordStore();
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
            }
        }
    }

    /**
     * Reads every record into the fields, so with several records the fields and recordId hold
     * whichever one the enumeration returns last. Returns true only if the store opened, held
     * records, each decoded fully and the store closed without error.
     */
    private boolean loadRecord() {
        RecordStore store = null;
        RecordEnumeration enumeration = null;
        int recId;
        byte[] recordData;
        ByteArrayInputStream stream;
        DataInputStream data;
        boolean result = true;
        int recordCount = 0;

        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
            result = false;
        }
        try {
            // If this fails, recordCount stays 0, so the empty branch runs and the method reports
            // false.
            recordCount = store.getNumRecords();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
        if (recordCount > 0) {
            try {
                enumeration = store.enumerateRecords(null, null, false);
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
                result = false;
            }

            try {
                while (enumeration.hasNextElement()) {
                    recId = enumeration.nextRecordId();
                    recordData = store.getRecord(recId);
                    stream = new ByteArrayInputStream(recordData);
                    data = new DataInputStream(stream);

                    try {
                        recordId = recId;
                        status = data.readByte();
                        usageCount = data.readInt();
                        usageLimit = data.readInt();
                        activationCode = data.readUTF();
                    } catch (EOFException eofe) {
                        System.out.println(eofe);
                        eofe.printStackTrace();
                        // A record shorter than the layout stops partway: fields read before the
                        // end keep their new values, later ones keep the old ones.
                        result = false;
                    }
                }
            } catch (RecordStoreException rse) {
                System.out.println(rse);
                rse.printStackTrace();
                result = false;
            } catch (IOException ioe) {
                System.out.println(ioe);
                ioe.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        try {
            store.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Overwrites the record at recordId and never adds one, so it relies on the constructor having
     * set recordId.
     */
    public final void saveRecord() {
        int recId = recordId;
        RecordStore store = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(stream);
        byte[] recordData;

        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }

        try {
            status =  1;
            data.writeByte(status);
            data.writeInt(usageCount);
            data.writeInt(usageLimit);
            data.writeUTF(activationCode);

            data.flush();
        } catch (IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }

        recordData = stream.toByteArray();
        try {
            store.setRecord(recId, recordData, 0, recordData.length);
            stream.reset();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }

        try {
            store.closeRecordStore();
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
    }

}

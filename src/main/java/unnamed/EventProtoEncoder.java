/*
 * Serializes crash events and related session records into nested protobuf messages. Each
 * computeXxxSize method is paired with a writer that emits the same fields in the same order.
 * Every nested message is written as a length-delimited field: the writer emits the tag with wire
 * type 2, then the length from its compute method, then the fields. The compute methods sum
 * per-field sizes, adding tag, varint length and body for each submessage. A crash event nests an
 * exception section, which nests thread blocks holding threads, frames and a cause chain capped at
 * depth 8. The two constant byte strings are the only shared state.
 */
package unnamed;

import android.app.ActivityManager;

import java.util.List;
import java.util.Map;

// Writes crash and session data as length-delimited protobuf messages; every write is preceded by its computed size.
public class EventProtoEncoder {
    /**
     * Written as field 8 of the app identity only when a Unity version is supplied, paired with
     * that version in field 9.
     */
    public static final ByteString UNITY_FRAMEWORK = ByteString.encodeUtf8("Unity");
    /**
     * Fills both byte fields of the fixed block that thread blocks write under field 3.
     */
    public static final ByteString ZERO_STRING = ByteString.encodeUtf8("0");

    /**
     * Writes three bare fields with no tag or length of its own, so the caller must already have
     * opened the enclosing message. The user id goes to field 1 and the rollouts state to field 2,
     * the reverse of the parameter order.
     */
    public static void writeUserMetadata(ProtoWriter protoWriter, String rolloutsState, String userId, long timestamp) {
        protoWriter.writeBytes(1, ByteString.encodeUtf8(userId));
        protoWriter.writeBytes(2, ByteString.encodeUtf8(rolloutsState));
        protoWriter.writeUInt64(3, timestamp);
    }

    /**
     * Size of the body written by writeEventRecord, not counting its field-9 tag and length. Null
     * locator and affinity values add nothing, matching the fields the writer skips.
     */
    public static int computeEventRecordSize(int seqNo, ByteString locator, int nanos, long seconds, long offsetSeconds, boolean append, Map<FontMetadata.FontKey, String> attributes, int offset, ByteString affinityXml, ByteString affinityRoot) {
        int commonSize = ProtoWriter.computeInt32Size(3, seqNo) + 0;
        int cumulativeSize = commonSize + (locator == null ? 0 : ProtoWriter.computeBytesSize(4, locator)) + ProtoWriter.computeUInt32Size(5, nanos) + ProtoWriter.computeUInt64Size(6, seconds) + ProtoWriter.computeUInt64Size(7, offsetSeconds) + ProtoWriter.computeBoolSize(10, append);
        if (attributes != null) {
            for (Map.Entry<FontMetadata.FontKey, String> entry : attributes.entrySet()) {
                int attrSize = computeAttributeSize(entry.getKey(), entry.getValue());
                // Each attribute is its own submessage under field 11, costing its tag, the varint
                // of its body size and the body itself.
                cumulativeSize += ProtoWriter.computeTagSize(11) + ProtoWriter.computeRawVarint32Size(attrSize) + attrSize;
            }
        }
        int cumulativeSize2 = cumulativeSize + ProtoWriter.computeUInt32Size(12, offset);
        if (affinityXml != null) {
            cumulativeSize2 += ProtoWriter.computeBytesSize(13, affinityXml);
        }
        if (affinityRoot != null) {
            cumulativeSize2 += ProtoWriter.computeBytesSize(14, affinityRoot);
        }
        return cumulativeSize2;
    }

    public static int computeCrashEventSize(long timestamp, String eventType, ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, int maxStackDepth, Map<String, String> attributes, ActivityManager.RunningAppProcessInfo processInfo, int orientation, ByteString metadata, ByteString customAttributes, Float batteryLevel, int batteryVelocity, boolean proximityOn, long availableBytesInternal, long availableBytesExternal, ByteString logData) {
        // Body size for writeCrashEvent: timestamp and event type, then the exception section
        // under field 3 and device state under field 5. Log data under field 6 counts only when
        // present.
        int commonSize = ProtoWriter.computeUInt64Size(1, timestamp) + 0 + ProtoWriter.computeBytesSize(2, ByteString.encodeUtf8(eventType));
        int exceptionSize = computeExceptionSize(throwableInfo, thread, frames, otherThreads, otherFrameSets, maxStackDepth, metadata, customAttributes, attributes, processInfo, orientation);
        int commonSize2 = commonSize + ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(exceptionSize) + exceptionSize;
        int deviceStateSize = computeDeviceStateSize(batteryLevel, batteryVelocity, proximityOn, orientation, availableBytesInternal, availableBytesExternal);
        int commonSize3 = commonSize2 + ProtoWriter.computeTagSize(5) + ProtoWriter.computeRawVarint32Size(deviceStateSize) + deviceStateSize;
        if (logData == null) {
            return commonSize3;
        }
        int logDataSize = computeLogDataSize(logData);
        return commonSize3 + ProtoWriter.computeTagSize(6) + ProtoWriter.computeRawVarint32Size(logDataSize) + logDataSize;
    }

    /**
     * Mirrors writeAppIdentity. Fields 1, 2, 3 and 6 hold the identifier, the two versions and the
     * instance id, and the group id sits inside its own field-5 submessage. Fields 8 and 9 count
     * only with a Unity version, while importance in field 10 is always included.
     */
    public static int computeAppIdentitySize(ByteString identifierBytes, ByteString groupIdBytes, ByteString primaryVersionBytes, ByteString secondaryVersionBytes, ByteString instanceIdBytes, int importance, ByteString unityVersionBytes) {
        int bytesSize = ProtoWriter.computeBytesSize(1, identifierBytes) + 0 + ProtoWriter.computeBytesSize(2, primaryVersionBytes) + ProtoWriter.computeBytesSize(3, secondaryVersionBytes);
        int groupIdSize = computeStringSize(groupIdBytes);
        int commonSize = bytesSize + ProtoWriter.computeTagSize(5) + ProtoWriter.computeRawVarint32Size(groupIdSize) + groupIdSize + ProtoWriter.computeBytesSize(6, instanceIdBytes);
        if (unityVersionBytes == null) {
            return commonSize + ProtoWriter.computeInt32Size(10, importance);
        }
        return commonSize + ProtoWriter.computeBytesSize(8, UNITY_FRAMEWORK) + ProtoWriter.computeBytesSize(9, unityVersionBytes) + ProtoWriter.computeInt32Size(10, importance);
    }

    /**
     * Size of a one-field message holding the bytes as field 1; it is the body of the field-5
     * group id wrapper.
     */
    public static int computeStringSize(ByteString byteString) {
        return ProtoWriter.computeBytesSize(1, byteString) + 0;
    }

    public static int computeAttributeSize(FontMetadata.FontKey fontKey, String value) {
        return ProtoWriter.computeInt32Size(1, fontKey.id) + ProtoWriter.computeBytesSize(2, ByteString.encodeUtf8(value));
    }

    /**
     * Thread body: name, importance, then one field-3 submessage per frame, with includeFrames
     * passed through as each frame's flag.
     */
    public static int computeThreadSize(Thread thread, StackTraceElement[] frames, int importance, boolean includeFrames) {
        int size = ProtoWriter.computeBytesSize(1, ByteString.encodeUtf8(thread.getName())) + ProtoWriter.computeUInt32Size(2, importance);
        for (StackTraceElement frame : frames) {
            int frameSize = computeStackFrameSize(frame, includeFrames);
            size += ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(frameSize) + frameSize;
        }
        return size;
    }

    public static int computeStackFrameSize(StackTraceElement stackTraceElement, boolean isLastFrame) {
        int lineSize;
        if (stackTraceElement.isNativeMethod()) {
            lineSize = ProtoWriter.computeUInt64Size(1, (long) Math.max(stackTraceElement.getLineNumber(), 0));
        } else {
            lineSize = ProtoWriter.computeUInt64Size(1, 0L);
        }
        int size = lineSize + 0 + ProtoWriter.computeBytesSize(2, ByteString.encodeUtf8(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName()));
        if (stackTraceElement.getFileName() != null) {
            size += ProtoWriter.computeBytesSize(3, ByteString.encodeUtf8(stackTraceElement.getFileName()));
        }
        if (!stackTraceElement.isNativeMethod() && stackTraceElement.getLineNumber() > 0) {
            size += ProtoWriter.computeUInt64Size(4, (long) stackTraceElement.getLineNumber());
        }
        return size + ProtoWriter.computeUInt32Size(5, isLastFrame ? 2 : 0);
    }

    /**
     * Recursive size of one throwable and its causes: name, optional message and each frame under
     * field 4. It then adds either the next cause nested under field 6 or, past the depth limit, a
     * count under field 7.
     */
    public static int computeStackFramesSize(ThrowableInfo throwableInfo, int offset, int maxDepth) {
        int causeSize;
        int size = ProtoWriter.computeBytesSize(1, ByteString.encodeUtf8(throwableInfo.name));
        if (throwableInfo.message != null) {
            size += ProtoWriter.computeBytesSize(3, ByteString.encodeUtf8(throwableInfo.message));
        }
        for (StackTraceElement stackTraceElement : throwableInfo.stackTrace) {
            int frameSize = computeStackFrameSize(stackTraceElement, true);
            size += ProtoWriter.computeTagSize(4) + ProtoWriter.computeRawVarint32Size(frameSize) + frameSize;
        }
        ThrowableInfo cause = throwableInfo.cause;
        if (cause == null) {
            return size;
        }
        // With start depth 1 and limit 8, a chain of ten throwables nests eight levels. At depth 8
        // the two causes left are counted, giving field 7 the value 2.
        if (offset < maxDepth) {
            int nestedSize = computeStackFramesSize(cause, offset + 1, maxDepth);
            causeSize = ProtoWriter.computeRawVarint32Size(nestedSize) + ProtoWriter.computeTagSize(6) + nestedSize;
        } else {
            // Beyond the depth limit only the number of remaining causes is recorded
            int remaining = 0;
            while (cause != null) {
                cause = cause.cause;
                remaining++;
            }
            causeSize = ProtoWriter.computeUInt32Size(7, remaining);
        }
        return size + causeSize;
    }

    /**
     * Size of a fixed block of two "0" strings and a zero integer, written by writeThreadBlocks
     * under field 3.
     */
    public static int computeDefaultSize() {
        return ProtoWriter.computeBytesSize(1, ZERO_STRING) + 0 + ProtoWriter.computeBytesSize(2, ZERO_STRING) + ProtoWriter.computeUInt64Size(3, 0L);
    }

    /**
     * Size of the block holding two zero integers, the metadata bytes in field 3 and, when
     * present, the custom attributes in field 4.
     */
    public static int computeMetadataSize(ByteString metadata, ByteString customAttributes) {
        int size = ProtoWriter.computeUInt64Size(1, 0L) + 0 + ProtoWriter.computeUInt64Size(2, 0L) + ProtoWriter.computeBytesSize(3, metadata);
        if (customAttributes != null) {
            size += ProtoWriter.computeBytesSize(4, customAttributes);
        }
        return size;
    }

    /**
     * Thread-block body, in order: the crashing thread with importance 4 and frame flag true, then
     * each other thread with importance 0 and flag false. After them come the exception's cause
     * chain from depth 1, the fixed block and the metadata block.
     */
    public static int computeThreadBlocksSize(ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, int maxStackDepth, ByteString metadata, ByteString customAttributes) {
        int threadSize = computeThreadSize(thread, frames, 4, true);
        int size = ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(threadSize) + threadSize + 0;
        // otherFrameSets is read by the same index as otherThreads, so it must hold at least as
        // many entries or get throws.
        int length = otherThreads.length;
        for (int index = 0; index < length; index++) {
            int otherThreadSize = computeThreadSize(otherThreads[index], otherFrameSets.get(index), 0, false);
            size += ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(otherThreadSize) + otherThreadSize;
        }
        int stackFramesSize = computeStackFramesSize(throwableInfo, 1, maxStackDepth);
        int size2 = size + ProtoWriter.computeTagSize(2) + ProtoWriter.computeRawVarint32Size(stackFramesSize) + stackFramesSize;
        int defaultSize = computeDefaultSize();
        int size3 = size2 + ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(defaultSize) + defaultSize;
        int metadataSize = computeMetadataSize(metadata, customAttributes);
        return size3 + ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(metadataSize) + metadataSize;
    }

    /**
     * Exception-section body: the thread blocks under field 1 and each attribute entry under field
     * 2. A foreground flag under field 3 is added when process info is given, then the orientation
     * under field 4.
     */
    public static int computeExceptionSize(ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, int maxStackDepth, ByteString metadata, ByteString customAttributes, Map<String, String> attributes, ActivityManager.RunningAppProcessInfo processInfo, int orientation) {
        int threadBlocksSize = computeThreadBlocksSize(throwableInfo, thread, frames, otherThreads, otherFrameSets, maxStackDepth, metadata, customAttributes);
        int size = ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(threadBlocksSize) + threadBlocksSize + 0;
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                int entrySize = computeEntrySize(entry.getKey(), entry.getValue());
                size += ProtoWriter.computeTagSize(2) + ProtoWriter.computeRawVarint32Size(entrySize) + entrySize;
            }
        }
        if (processInfo != null) {
            // True when the process importance differs from 100, the foreground importance value
            // of RunningAppProcessInfo.
            size += ProtoWriter.computeBoolSize(3, processInfo.importance != 100);
        }
        return size + ProtoWriter.computeUInt32Size(4, orientation);
    }

    /**
     * A null value is sized as an empty string, the same substitution writeEntries makes.
     */
    public static int computeEntrySize(String key, String value) {
        return ProtoWriter.computeBytesSize(1, ByteString.encodeUtf8(key)) + ProtoWriter.computeBytesSize(2, ByteString.encodeUtf8(value == null ? "" : value));
    }

    /**
     * The battery level is optional and sized only when non-null; the other five fields are always
     * present. This matches writeDeviceState and the inlined block in writeCrashEvent.
     */
    public static int computeDeviceStateSize(Float batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long availableBytesInternal, long availableBytesExternal) {
        int floatSize = batteryLevel != null ? 0 + ProtoWriter.computeFloatSize(1, batteryLevel.floatValue()) : 0;
        return floatSize + ProtoWriter.computeFixed32Size(2, batteryVelocity) + ProtoWriter.computeBoolSize(3, proximityOn) + ProtoWriter.computeUInt32Size(4, orientation) + ProtoWriter.computeUInt64Size(5, availableBytesInternal) + ProtoWriter.computeUInt64Size(6, availableBytesExternal);
    }

    public static int computeLogDataSize(ByteString bytes) {
        return ProtoWriter.computeBytesSize(1, bytes);
    }

    /**
     * Writes one field-8 submessage: a constant 3 in field 1, then key, value and flag. The
     * strings are encoded once, so the computed size and the written bytes agree.
     */
    public static void writeKeyValueFlag(ProtoWriter protoWriter, String key, String value, boolean flag) {
        ByteString keyBytes = ByteString.encodeUtf8(key);
        ByteString valueBytes = ByteString.encodeUtf8(value);
        protoWriter.writeTag(8, 2);
        protoWriter.writeRawVarint32(computeKeyValueFlagSize(keyBytes, valueBytes, flag));
        protoWriter.writeInt32(1, 3);
        protoWriter.writeBytes(2, keyBytes);
        protoWriter.writeBytes(3, valueBytes);
        protoWriter.writeBool(4, flag);
    }

    public static int computeKeyValueFlagSize(ByteString keyBytes, ByteString valueBytes, boolean flag) {
        return ProtoWriter.computeInt32Size(1, 3) + 0 + ProtoWriter.computeBytesSize(2, keyBytes) + ProtoWriter.computeBytesSize(3, valueBytes) + ProtoWriter.computeBoolSize(4, flag);
    }

    /**
     * Encodes the nullable strings once up front so the size computation and the writes see the
     * same byte strings and the same null checks.
     */
    public static void writeEventRecord(ProtoWriter protoWriter, int seqNo, String locator, int nanos, long seconds, long offsetSeconds, boolean append, Map<FontMetadata.FontKey, String> attributes, int offset, String affinityXml, String affinityRoot) {
        ByteString locatorBytes = toNullableString(locator);
        ByteString affinityXmlBytes = toNullableString(affinityXml);
        ByteString affinityRootBytes = toNullableString(affinityRoot);
        protoWriter.writeTag(9, 2);
        protoWriter.writeRawVarint32(computeEventRecordSize(seqNo, locatorBytes, nanos, seconds, offsetSeconds, append, attributes, offset, affinityXmlBytes, affinityRootBytes));
        protoWriter.writeInt32(3, seqNo);
        if (locatorBytes != null) {
            protoWriter.writeBytes(4, locatorBytes);
        }
        protoWriter.writeUInt32(5, nanos);
        protoWriter.writeUInt64(6, seconds);
        protoWriter.writeUInt64(7, offsetSeconds);
        protoWriter.writeBool(10, append);
        if (attributes != null) {
            // Each entry is framed by its own field-11 tag and length before the key id and value
            // are written.
            for (Map.Entry<FontMetadata.FontKey, String> entry : attributes.entrySet()) {
                protoWriter.writeTag(11, 2);
                protoWriter.writeRawVarint32(computeAttributeSize(entry.getKey(), entry.getValue()));
                protoWriter.writeInt32(1, entry.getKey().id);
                protoWriter.writeBytes(2, ByteString.encodeUtf8(entry.getValue()));
            }
        }
        protoWriter.writeUInt32(12, offset);
        if (affinityXmlBytes != null) {
            protoWriter.writeBytes(13, affinityXmlBytes);
        }
        if (affinityRootBytes != null) {
            protoWriter.writeBytes(14, affinityRootBytes);
        }
    }

    /**
     * Writes the app identity under field 7. A null Unity version leaves out both Unity fields,
     * which computeAppIdentitySize also skips.
     */
    public static void writeAppIdentity(ProtoWriter protoWriter, String identifier, String groupId, String primaryVersion, String secondaryVersion, String instanceId, int importance, String unityVersion) {
        ByteString unityVersionBytes;
        ByteString identifierBytes = ByteString.encodeUtf8(identifier);
        ByteString groupIdBytes = ByteString.encodeUtf8(groupId);
        ByteString primaryVersionBytes = ByteString.encodeUtf8(primaryVersion);
        ByteString secondaryVersionBytes = ByteString.encodeUtf8(secondaryVersion);
        ByteString instanceIdBytes = ByteString.encodeUtf8(instanceId);
        if (unityVersion != null) {
            unityVersionBytes = ByteString.encodeUtf8(unityVersion);
        } else {
            unityVersionBytes = null;
        }
        protoWriter.writeTag(7, 2);
        protoWriter.writeRawVarint32(computeAppIdentitySize(identifierBytes, groupIdBytes, primaryVersionBytes, secondaryVersionBytes, instanceIdBytes, importance, unityVersionBytes));
        protoWriter.writeBytes(1, identifierBytes);
        protoWriter.writeBytes(2, primaryVersionBytes);
        protoWriter.writeBytes(3, secondaryVersionBytes);
        // The group id is wrapped in a nested message, so its bytes land in that message's field 1
        // rather than directly in the identity.
        protoWriter.writeTag(5, 2);
        protoWriter.writeRawVarint32(computeStringSize(groupIdBytes));
        protoWriter.writeBytes(1, groupIdBytes);
        protoWriter.writeBytes(6, instanceIdBytes);
        if (unityVersionBytes != null) {
            protoWriter.writeBytes(8, UNITY_FRAMEWORK);
            protoWriter.writeBytes(9, unityVersionBytes);
        }
        protoWriter.writeInt32(10, importance);
    }

    /**
     * Computes its size inline rather than through a compute method. A null name becomes an empty
     * string, and each null value drops its field from both the size and the writes.
     */
    public static void writeNamedValue(ProtoWriter protoWriter, String name, String firstValue, String secondValue) {
        ByteString nameBytes = ByteString.encodeUtf8(name == null ? "" : name);
        ByteString firstBytes = toNullableString(firstValue);
        ByteString secondBytes = toNullableString(secondValue);
        int size = ProtoWriter.computeBytesSize(1, nameBytes) + 0;
        if (firstValue != null) {
            size += ProtoWriter.computeBytesSize(2, firstBytes);
        }
        if (secondValue != null) {
            size += ProtoWriter.computeBytesSize(3, secondBytes);
        }
        protoWriter.writeTag(6, 2);
        protoWriter.writeRawVarint32(size);
        protoWriter.writeBytes(1, nameBytes);
        if (firstValue != null) {
            protoWriter.writeBytes(2, firstBytes);
        }
        if (secondValue != null) {
            protoWriter.writeBytes(3, secondBytes);
        }
    }

    /**
     * Writes a full crash event under field 10 with the cause chain capped at depth 8. The
     * custom-attribute bytes are the uuid with hyphens removed, or absent when the uuid is null.
     */
    public static void writeCrashEvent(ProtoWriter protoWriter, long timestamp, String eventType, ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, Map<String, String> attributes, LogBuffer logBuffer, ActivityManager.RunningAppProcessInfo processInfo, int orientation, String metadataValue, String uuidValue, Float batteryLevel, int batteryVelocity, boolean proximityOn, long availableBytesInternal, long availableBytesExternal) {
        ByteString uuidBytes;
        ByteString metadataBytes = ByteString.encodeUtf8(metadataValue);
        if (uuidValue == null) {
            uuidBytes = null;
        } else {
            uuidBytes = ByteString.encodeUtf8(uuidValue.replace("-", ""));
        }
        // The log data is taken before the buffer is cleared, and the buffer is cleared even when
        // it held nothing, so each event consumes whatever logs were pending.
        ByteString logData = logBuffer.getLogData();
        if (logData == null) {
            CrashlyticsLogger.getLogger().debug("CrashlyticsCore", "No log data to include with this event.");
        }
        logBuffer.clear();
        protoWriter.writeTag(10, 2);
        // The same depth 8 goes to the size computation and to writeExceptionSection; if they
        // differed, the length prefix would not match the written bytes.
        protoWriter.writeRawVarint32(computeCrashEventSize(timestamp, eventType, throwableInfo, thread, frames, otherThreads, otherFrameSets, 8, attributes, processInfo, orientation, metadataBytes, uuidBytes, batteryLevel, batteryVelocity, proximityOn, availableBytesInternal, availableBytesExternal, logData));
        protoWriter.writeUInt64(1, timestamp);
        protoWriter.writeBytes(2, ByteString.encodeUtf8(eventType));
        writeExceptionSection(protoWriter, throwableInfo, thread, frames, otherThreads, otherFrameSets, 8, metadataBytes, uuidBytes, attributes, processInfo, orientation);
        // Same encoding as writeDeviceState, written inline.
        protoWriter.writeTag(5, 2);
        protoWriter.writeRawVarint32(computeDeviceStateSize(batteryLevel, batteryVelocity, proximityOn, orientation, availableBytesInternal, availableBytesExternal));
        if (batteryLevel != null) {
            protoWriter.writeFloat(1, batteryLevel.floatValue());
        }
        protoWriter.writeFixed32(2, batteryVelocity);
        protoWriter.writeBool(3, proximityOn);
        protoWriter.writeUInt32(4, orientation);
        protoWriter.writeUInt64(5, availableBytesInternal);
        protoWriter.writeUInt64(6, availableBytesExternal);
        if (logData != null) {
            protoWriter.writeTag(6, 2);
            protoWriter.writeRawVarint32(computeLogDataSize(logData));
            protoWriter.writeBytes(1, logData);
        }
    }

    public static void writeExceptionSection(ProtoWriter protoWriter, ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, int maxStackDepth, ByteString metadata, ByteString customAttributes, Map<String, String> attributes, ActivityManager.RunningAppProcessInfo processInfo, int orientation) {
        protoWriter.writeTag(3, 2);
        protoWriter.writeRawVarint32(computeExceptionSize(throwableInfo, thread, frames, otherThreads, otherFrameSets, maxStackDepth, metadata, customAttributes, attributes, processInfo, orientation));
        writeThreadBlocks(protoWriter, throwableInfo, thread, frames, otherThreads, otherFrameSets, maxStackDepth, metadata, customAttributes);
        // Skipping an empty map keeps the bytes consistent with computeExceptionSize, which adds
        // nothing for an empty map.
        if (attributes != null && !attributes.isEmpty()) {
            writeEntries(protoWriter, attributes);
        }
        if (processInfo != null) {
            protoWriter.writeBool(3, processInfo.importance != 100);
        }
        protoWriter.writeUInt32(4, orientation);
    }

    /**
     * Writes the thread blocks under field 1 of the exception section; the write order must stay
     * in step with computeThreadBlocksSize.
     */
    public static void writeThreadBlocks(ProtoWriter protoWriter, ThrowableInfo throwableInfo, Thread thread, StackTraceElement[] frames, Thread[] otherThreads, List<StackTraceElement[]> otherFrameSets, int maxStackDepth, ByteString metadata, ByteString customAttributes) {
        protoWriter.writeTag(1, 2);
        protoWriter.writeRawVarint32(computeThreadBlocksSize(throwableInfo, thread, frames, otherThreads, otherFrameSets, maxStackDepth, metadata, customAttributes));
        writeThread(protoWriter, thread, frames, 4, true);
        int length = otherThreads.length;
        for (int index = 0; index < length; index++) {
            writeThread(protoWriter, otherThreads[index], otherFrameSets.get(index), 0, false);
        }
        // The top throwable goes under field 2; writeStackFrames nests its causes under field 6.
        writeStackFrames(protoWriter, throwableInfo, 1, maxStackDepth, 2);
        protoWriter.writeTag(3, 2);
        protoWriter.writeRawVarint32(computeDefaultSize());
        protoWriter.writeBytes(1, ZERO_STRING);
        protoWriter.writeBytes(2, ZERO_STRING);
        protoWriter.writeUInt64(3, 0L);
        protoWriter.writeTag(4, 2);
        protoWriter.writeRawVarint32(computeMetadataSize(metadata, customAttributes));
        protoWriter.writeUInt64(1, 0L);
        protoWriter.writeUInt64(2, 0L);
        protoWriter.writeBytes(3, metadata);
        if (customAttributes != null) {
            protoWriter.writeBytes(4, customAttributes);
        }
    }

    /**
     * Writes each map entry as its own field-2 submessage; a null value is written as an empty
     * string.
     */
    public static void writeEntries(ProtoWriter protoWriter, Map<String, String> attributes) {
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            protoWriter.writeTag(2, 2);
            protoWriter.writeRawVarint32(computeEntrySize(entry.getKey(), entry.getValue()));
            protoWriter.writeBytes(1, ByteString.encodeUtf8(entry.getKey()));
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            protoWriter.writeBytes(2, ByteString.encodeUtf8(value));
        }
    }

    /**
     * The tag parameter lets the outermost throwable use field 2 while each nested cause uses
     * field 6. Depth is also passed to the size computation, so each length prefix reflects the
     * remaining depth budget.
     */
    public static void writeStackFrames(ProtoWriter protoWriter, ThrowableInfo throwableInfo, int depth, int maxDepth, int tag) {
        protoWriter.writeTag(tag, 2);
        protoWriter.writeRawVarint32(computeStackFramesSize(throwableInfo, depth, maxDepth));
        protoWriter.writeBytes(1, ByteString.encodeUtf8(throwableInfo.name));
        String message = throwableInfo.message;
        if (message != null) {
            protoWriter.writeBytes(3, ByteString.encodeUtf8(message));
        }
        for (StackTraceElement stackTraceElement : throwableInfo.stackTrace) {
            writeStackFrame(protoWriter, 4, stackTraceElement, true);
        }
        ThrowableInfo cause = throwableInfo.cause;
        if (cause != null) {
            if (depth < maxDepth) {
                writeStackFrames(protoWriter, cause, depth + 1, maxDepth, 6);
            } else {
                int remaining = 0;
                while (cause != null) {
                    cause = cause.cause;
                    remaining++;
                }
                protoWriter.writeUInt32(7, remaining);
            }
        }
    }

    /**
     * Every thread is framed under field 1 regardless of caller. Importance and includeFrames pass
     * through to both the size computation and the frame writes.
     */
    public static void writeThread(ProtoWriter protoWriter, Thread thread, StackTraceElement[] frames, int importance, boolean includeFrames) {
        protoWriter.writeTag(1, 2);
        protoWriter.writeRawVarint32(computeThreadSize(thread, frames, importance, includeFrames));
        protoWriter.writeBytes(1, ByteString.encodeUtf8(thread.getName()));
        protoWriter.writeUInt32(2, importance);
        for (StackTraceElement stackTraceElement : frames) {
            writeStackFrame(protoWriter, 3, stackTraceElement, includeFrames);
        }
    }

    /**
     * The tag is 4 for exception frames and 3 for thread frames. Line-number placement follows the
     * same native and non-native split as computeStackFrameSize.
     */
    public static void writeStackFrame(ProtoWriter protoWriter, int tag, StackTraceElement stackTraceElement, boolean isLastFrame) {
        protoWriter.writeTag(tag, 2);
        protoWriter.writeRawVarint32(computeStackFrameSize(stackTraceElement, isLastFrame));
        if (stackTraceElement.isNativeMethod()) {
            protoWriter.writeUInt64(1, (long) Math.max(stackTraceElement.getLineNumber(), 0));
        } else {
            protoWriter.writeUInt64(1, 0L);
        }
        protoWriter.writeBytes(2, ByteString.encodeUtf8(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName()));
        if (stackTraceElement.getFileName() != null) {
            protoWriter.writeBytes(3, ByteString.encodeUtf8(stackTraceElement.getFileName()));
        }
        if (!stackTraceElement.isNativeMethod() && stackTraceElement.getLineNumber() > 0) {
            protoWriter.writeUInt64(4, (long) stackTraceElement.getLineNumber());
        }
        protoWriter.writeUInt32(5, isLastFrame ? 4 : 0);
    }

    /**
     * Standalone form of the device-state block under field 5.
     */
    public static void writeDeviceState(ProtoWriter protoWriter, Float batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long availableBytesInternal, long availableBytesExternal) {
        protoWriter.writeTag(5, 2);
        protoWriter.writeRawVarint32(computeDeviceStateSize(batteryLevel, batteryVelocity, proximityOn, orientation, availableBytesInternal, availableBytesExternal));
        if (batteryLevel != null) {
            protoWriter.writeFloat(1, batteryLevel.floatValue());
        }
        protoWriter.writeFixed32(2, batteryVelocity);
        protoWriter.writeBool(3, proximityOn);
        protoWriter.writeUInt32(4, orientation);
        protoWriter.writeUInt64(5, availableBytesInternal);
        protoWriter.writeUInt64(6, availableBytesExternal);
    }

    /**
     * Writes nothing for null log data, so the field-6 block appears only when logs exist.
     */
    public static void writeLogData(ProtoWriter protoWriter, ByteString byteString) {
        if (byteString != null) {
            protoWriter.writeTag(6, 2);
            protoWriter.writeRawVarint32(computeLogDataSize(byteString));
            protoWriter.writeBytes(1, byteString);
        }
    }

    /**
     * Keeps null as null so optional fields are skipped by the callers' null checks.
     */
    public static ByteString toNullableString(String value) {
        return value == null ? null : ByteString.encodeUtf8(value);
    }
}

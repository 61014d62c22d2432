/*
 * Serializes the current SdkState values into one FlatBuffers table of 13 slots and returns its
 * offset inside the caller's builder. checkProductConfig must pass first, so SdkState needs a
 * non-negative protocol code and a non-empty host override before any header is built. All strings
 * are created before startRecord because FlatBufferBuilder refuses to create objects while a table
 * is open. Optional strings that come back empty are left out of the table entirely.
 */
package app.request;

import com.google.flatbuffers.FlatBufferBuilder;

public abstract class HeaderBuilder {
    /**
     * Throws a RuntimeException whose message includes both values when the protocol code is still
     * negative (SdkState starts it at -1) or the host override is empty.
     */
    public static void checkProductConfig() {
        if(SdkState.getProtocolCode() < 0 || HeaderBuilder.isEmpty(SdkState.getHostOverride())) {
            throw new RuntimeException("必须在 HeaderBuildre 中，设置好 productId, productVerion" + SdkState.getProtocolCode() + SdkState.getHostOverride() + "， 以及其他的值");
        }
    }

    /**
     * Returns the table offset, or 0 when any Error or Exception is thrown inside the try. The
     * config check runs before the try, so its exception reaches the caller.
     */
    public static int buildHeader(FlatBufferBuilder builder) {
        int headerOffset = 0;
        HeaderBuilder.checkProductConfig();
        try {
            int packageNameOffset = builder.createString(SdkState.getPackageName());
            int productIdOffset = builder.createString(SdkState.getHostOverride());
            // Marks an optional string that is not written to the record
            int absent = 0x80000000;
            String imsi = SdkState.getImsi();
            int imsiOffset = HeaderBuilder.isEmpty(imsi) ? absent : builder.createString(imsi);
            String macAddress = SdkState.getMacAddress();
            int macAddressOffset;
            if(HeaderBuilder.isEmpty(macAddress)) {
                macAddressOffset = absent;
            }
            else {
                macAddressOffset = builder.createString(macAddress);
            }

            String androidId = SdkState.getAndroidId();
            int androidIdOffset;
            if(HeaderBuilder.isEmpty(androidId)) {
                androidIdOffset = absent;
            }
            else {
                androidIdOffset = builder.createString(androidId);
            }

            String cityCode = SdkState.getCityCode();
            int cityCodeOffset = HeaderBuilder.isEmpty(cityCode) ? absent : builder.createString(cityCode);
            String imei = SdkState.getImei();
            // Keeps at most the first 16 characters, so a 20-character value is cut to characters
            // 0 through 15 before the empty check.
            if(imei != null && imei.length() > 16) {
                imei = imei.substring(0, 16);
            }

            int imeiOffset = HeaderBuilder.isEmpty(imei) ? absent : builder.createString(imei);
            String wifiInfo = SdkState.getWifiInfo();
            // Same 16-character cap as the IMEI value.
            if(wifiInfo != null && wifiInfo.length() > 16) {
                wifiInfo = wifiInfo.substring(0, 16);
            }

            int wifiInfoOffset = HeaderBuilder.isEmpty(wifiInfo) ? absent : builder.createString(wifiInfo);
            int tokenOffset = HeaderBuilder.isEmpty(SdkState.getToken()) ? absent : builder.createString(SdkState.getToken());
            int customDataOffset = HeaderBuilder.isEmpty(SdkState.getCustomData()) ? absent : builder.createString(SdkState.getCustomData());
            RecordWriter.startRecord(builder);
            RecordWriter.addByte0(builder, ((byte)SdkState.getProtocolCode()));
            RecordWriter.addOffset1(builder, packageNameOffset);
            RecordWriter.addOffset2(builder, productIdOffset);
            // Takes the int from getNetworkTypeCode narrowed to a byte, so values above 127 wrap;
            // for example, 200 becomes -56.
            RecordWriter.addByte3(builder, ((byte)SdkState.getNetworkTypeCode()));
            RecordWriter.addLong8(builder, SdkState.getUptimeMillis());
            // Skipping the add leaves the slot unset, so readers see it as absent rather than as
            // an empty string.
            if(imsiOffset != absent) {
                RecordWriter.addOffset4(builder, imsiOffset);
            }

            if(macAddressOffset != absent) {
                RecordWriter.addOffset5(builder, macAddressOffset);
            }

            if(androidIdOffset != absent) {
                RecordWriter.addOffset6(builder, androidIdOffset);
            }

            if(cityCodeOffset != absent) {
                RecordWriter.addOffset7(builder, cityCodeOffset);
            }

            if(imeiOffset != absent) {
                RecordWriter.addOffset9(builder, imeiOffset);
            }

            if(wifiInfoOffset != absent) {
                RecordWriter.addOffset10(builder, wifiInfoOffset);
            }

            if(tokenOffset != absent) {
                RecordWriter.addOffset11(builder, tokenOffset);
            }

            if(customDataOffset != absent) {
                RecordWriter.addOffset12(builder, customDataOffset);
            }

            // Closes the table opened by startRecord; when nothing is thrown, the returned offset
            // replaces the initial 0.
            headerOffset = RecordWriter.endRecord(builder);
        }
        catch(Error e) {
        }
        catch(Exception e) {
        }

        return headerOffset;
    }

    /**
     * True for null or zero length; whitespace-only strings count as present.
     */
    public static boolean isEmpty(String value) {
        boolean result = value == null || value.length() == 0 ? true : false;
        return result;
    }
}

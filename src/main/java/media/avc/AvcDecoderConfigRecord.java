/*
 * Parses, rebuilds and measures an AVC decoder configuration record laid out as in the syntax
 * block of the ByteBuffer constructor. The constructor reads fields in stream order, write emits
 * them in the same order, and size returns the byte count write will produce, so a buffer can be
 * sized before writing. Reserved bit groups are kept in the padding fields, so a parsed record
 * writes them back as they were read. All three methods use one test, hasExts plus a profile of
 * 100, 110, 122 or 144, to decide whether the trailing extension block is present.
 */
package media.avc;

import bitio.BitReader;
import bitio.BitWriter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import descriptor.BitStreamReader;
import descriptor.BitStreamWriter;

public class AvcDecoderConfigRecord {

    public int configurationVersion;

    public int avcProfileIndication;


    public int profileCompatibility;


    public int avcLevelIndication;

    /**
     * A two-bit field holding 0 to 3; NAL length prefixes in the stream are lengthSizeMinusOne + 1
     * bytes long, so a value of 3 means 4-byte lengths.
     */
    public int lengthSizeMinusOne;

    /**
     * Holds SPS units without their 16-bit length prefix; write stores the count in 5 bits, so at
     * most 31 entries fit.
     */
    public List<byte[]> spsList = new ArrayList<byte[]>();

    /**
     * Holds PPS units, likewise without prefixes; their count takes a full byte, allowing up to
     * 255 entries.
     */
    public List<byte[]> ppsList = new ArrayList<byte[]>();

    /**
     * Starts true, so a record built with the no-argument constructor writes the extension block
     * when its profile is one of the four listed. Parsing clears it when fewer than 4 bytes follow
     * the PPS list.
     */
    public boolean hasExts = true;

    public int chromaFormat = 1;
    public int bitDepthLumaMinus8 = 0;
    public int bitDepthChromaMinus8 = 0;
    public List<byte[]> spsExtList = new ArrayList<byte[]>();
    /**
     * Each default is all ones for its reserved width (6, 3, 5, 5 and 5 bits), matching the
     * reserved values in the syntax. Parsing replaces them with the bits actually read.
     */
    public int lengthSizeMinusOnePaddingBits = 0x3F;
    public int numberOfSpsPaddingBits = 0x07;
    public int chromaFormatPaddingBits = 0x1F;
    public int bitDepthLumaPaddingBits = 0x1F;
    public int bitDepthChromaPaddingBits = 0x1F;

    public AvcDecoderConfigRecord() {
    }

    public AvcDecoderConfigRecord(ByteBuffer bb) {


/*
aligned(8) class AVCDecoderConfigurationRecord {
	unsigned int(8) configurationVersion = 1;
	unsigned int(8) AVCProfileIndication;
	unsigned int(8) profile_compatibility;
	unsigned int(8) AVCLevelIndication;
	bit(6) reserved = ‘111111’b;
	unsigned int(2) lengthSizeMinusOne;
	bit(3) reserved = ‘111’b;
	unsigned int(5) numOfSequenceParameterSets;
	for (i=0; i< numOfSequenceParameterSets; i++) {
		unsigned int(16) sequenceParameterSetLength ;
		bit(8*sequenceParameterSetLength) sequenceParameterSetNALUnit;
	}
	unsigned int(8) numOfPictureParameterSets;
	for (i=0; i< numOfPictureParameterSets; i++) {
		unsigned int(16) pictureParameterSetLength;
		bit(8*pictureParameterSetLength) pictureParameterSetNALUnit;
	}
	if( profile_idc == 100 || profile_idc == 110 ||
		profile_idc == 122 || profile_idc == 144 )
	{
		bit(6) reserved = ‘111111’b;
		unsigned int(2) chroma_format;
		bit(5) reserved = ‘11111’b;
		unsigned int(3) bit_depth_luma_minus8;
		bit(5) reserved = ‘11111’b;
		unsigned int(3) bit_depth_chroma_minus8;
		unsigned int(8) numOfSequenceParameterSetExt;
		for (i=0; i< numOfSequenceParameterSetExt; i++) {
			unsigned int(16) sequenceParameterSetExtLength;
			bit(8*sequenceParameterSetExtLength) sequenceParameterSetExtNALUnit;
		}
	}
}
 */

        configurationVersion = BitReader.readUInt8(bb);

        avcProfileIndication = BitReader.readUInt8(bb);
        profileCompatibility = BitReader.readUInt8(bb);
        avcLevelIndication = BitReader.readUInt8(bb);
        // The 6 padding bits plus the 2 length bits fill one byte, and the next 3 plus 5 bits fill
        // another, which is why size counts these as two bytes.
        BitStreamReader bsr = new BitStreamReader(bb);
        lengthSizeMinusOnePaddingBits = bsr.read(6);
        lengthSizeMinusOne = bsr.read(2);
        numberOfSpsPaddingBits = bsr.read(3);
        long numberOfSequenceParameterSets = bsr.read(5);
        for (int i = 0; i < numberOfSequenceParameterSets; i++) {
            // Each unit is a 16-bit length followed by that many bytes; if the buffer holds fewer,
            // bb.get throws BufferUnderflowException.
            byte[] sequenceParameterSetNALUnit = new byte[BitReader.readUInt16(bb)];
            bb.get(sequenceParameterSetNALUnit);
            spsList.add(sequenceParameterSetNALUnit);
        }
        long numberOfPictureParameterSets = BitReader.readUInt8(bb);
        for (int i = 0; i < numberOfPictureParameterSets; i++) {
            byte[] pictureParameterSetNALUnit = new byte[BitReader.readUInt16(bb)];
            bb.get(pictureParameterSetNALUnit);
            ppsList.add(pictureParameterSetNALUnit);
        }

        // Fewer than 4 remaining bytes cannot hold the three bit-packed bytes plus the extension
        // count, so the block is treated as absent even for the listed profiles.
        if (bb.remaining() < 4) {
            hasExts = false;
        }
        if (hasExts &&
                (avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            BitStreamReader bitstr = new BitStreamReader(bb);
            chromaFormatPaddingBits = bitstr.read(6);
            chromaFormat = bitstr.read(2);
            bitDepthLumaPaddingBits = bitstr.read(5);
            bitDepthLumaMinus8 = bitstr.read(3);
            bitDepthChromaPaddingBits = bitstr.read(5);
            bitDepthChromaMinus8 = bitstr.read(3);
            long numOfSequenceParameterSetExt = BitReader.readUInt8(bb);
            for (int i = 0; i < numOfSequenceParameterSetExt; i++) {
                byte[] sequenceParameterSetExtNALUnit = new byte[BitReader.readUInt16(bb)];
                bb.get(sequenceParameterSetExtNALUnit);
                spsExtList.add(sequenceParameterSetExtNALUnit);
            }
        } else {
            // The -1 values mark the fields as not present. This branch runs both when hasExts is
            // false and when the profile is outside the four; write and size test the same
            // condition, so these values never reach the output.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
        }

    }

    public void write(ByteBuffer bb) {
        BitWriter.writeUInt8(bb, configurationVersion);
        BitWriter.writeUInt8(bb, avcProfileIndication);
        BitWriter.writeUInt8(bb, profileCompatibility);
        BitWriter.writeUInt8(bb, avcLevelIndication);
        BitStreamWriter bsw = new BitStreamWriter(bb);
        bsw.write(lengthSizeMinusOnePaddingBits, 6);
        bsw.write(lengthSizeMinusOne, 2);
        bsw.write(numberOfSpsPaddingBits, 3);
        bsw.write(spsList.size(), 5);
        for (byte[] bytes : spsList) {
            BitWriter.writeUInt16(bb, bytes.length);
            bb.put(bytes);
        }
        BitWriter.writeUInt8(bb, ppsList.size());
        for (byte[] bytes : ppsList) {
            BitWriter.writeUInt16(bb, bytes.length);
            bb.put(bytes);
        }

        // This test must stay identical to the ones in the constructor and size, or size would
        // disagree with the bytes actually written.
        if (hasExts &&
                (avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            BitStreamWriter bitstr = new BitStreamWriter(bb);
            bitstr.write(chromaFormatPaddingBits, 6);
            bitstr.write(chromaFormat, 2);
            bitstr.write(bitDepthLumaPaddingBits, 5);
            bitstr.write(bitDepthLumaMinus8, 3);
            bitstr.write(bitDepthChromaPaddingBits, 5);
            bitstr.write(bitDepthChromaMinus8, 3);
            BitWriter.writeUInt8(bb, spsExtList.size());
            for (byte[] bytes : spsExtList) {
                BitWriter.writeUInt16(bb, bytes.length);
                bb.put(bytes);
            }
        }
    }

    public long size() {
        // 6 covers the four single-byte fields plus the two bit-packed bytes. The 1 is the PPS
        // count, and the 4 is the three extension bit bytes plus the SPS-ext count. For example,
        // profile 66 with one 10-byte SPS and one 4-byte PPS gives 6 + (2+10) + 1 + (2+4) = 25.
        long size = 6;
        for (byte[] bytes : spsList) {
            size += 2;
            size += bytes.length;
        }
        size += 1;
        for (byte[] bytes : ppsList) {
            size += 2;
            size += bytes.length;
        }
        if (hasExts &&
                (avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            size += 4;
            for (byte[] bytes : spsExtList) {
                size += 2;
                size += bytes.length;
            }
        }
        return size;
    }

    /**
     * Shows only the scalar fields; the parameter set lists and their sizes are left out.
     */
    @Override
    public String toString() {
        return "AvcDecoderConfigurationRecord{" +
                "configurationVersion=" + configurationVersion +
                ", avcProfileIndication=" + avcProfileIndication +
                ", profileCompatibility=" + profileCompatibility +
                ", avcLevelIndication=" + avcLevelIndication +
                ", lengthSizeMinusOne=" + lengthSizeMinusOne +
                ", hasExts=" + hasExts +
                ", chromaFormat=" + chromaFormat +
                ", bitDepthLumaMinus8=" + bitDepthLumaMinus8 +
                ", bitDepthChromaMinus8=" + bitDepthChromaMinus8 +
                ", lengthSizeMinusOnePaddingBits=" + lengthSizeMinusOnePaddingBits +
                ", numberOfSequenceParameterSetsPaddingBits=" + numberOfSpsPaddingBits +
                ", chromaFormatPaddingBits=" + chromaFormatPaddingBits +
                ", bitDepthLumaMinus8PaddingBits=" + bitDepthLumaPaddingBits +
                ", bitDepthChromaMinus8PaddingBits=" + bitDepthChromaPaddingBits +
                '}';
    }
}

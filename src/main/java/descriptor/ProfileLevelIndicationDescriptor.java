/*
 * Parses descriptor tag 0x14 into a single unsigned byte, the profile level index, and bases
 * equality, hashing and printing on that value alone.
 */
package descriptor;

import java.nio.ByteBuffer;

import bitio.BitReader;

@Descriptor(tags = { 0x14 })
public class ProfileLevelIndicationDescriptor extends BaseDescriptor {
    public int profileLevelIndex;

    @Override
    public void parse(ByteBuffer allData) {
        // Reads exactly one unsigned byte, so the index lies in 0 to 255.
        profileLevelIndex = BitReader.readUInt8(allData);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProfileLevelIndicationDescriptor.class != o.getClass()) return false;

        ProfileLevelIndicationDescriptor that = (ProfileLevelIndicationDescriptor) o;

        return profileLevelIndex == that.profileLevelIndex;

    }

    public int hashCode() {
        return profileLevelIndex;
    }

    // Prints the index in hex, so an index of 255 appears as ff.
    public String toString() {
        return "ProfileLevelIndicationDescriptor" +
                "{profileLevelIndicationIndex=" + Integer.toHexString(profileLevelIndex) +
                '}';
    }
}

/*
 * Keeps the raw payload bytes of a descriptor without interpreting them, sized by its declared
 * instance size.
 */
package descriptor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends BaseDescriptor {
    private static Logger LOG = Logger.getLogger(UnknownDescriptor.class.getName());
    public ByteBuffer data;

    @Override
    public void parse(ByteBuffer bb) {
        // The slice begins at the current position of bb and shares its content; its limit is cut
        // to the declared size.
        data = (ByteBuffer) ((Buffer) bb.slice()).limit(getSizeOfInstance());

    }


    public String toString() {
        return "UnknownDescriptor{" +
                "tag=" + tag +
                ", sizeOfInstance=" + sizeOfInstance +
                ", data=" + data +
                '}';
    }
}

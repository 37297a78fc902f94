package scanner;

import java.util.Arrays;

/**
 * Stand-in for the USB fingerprint scanner device and its driver, which can't be had here: it
 * "takes" a frame by generating a plain grey 8-bit image of the scanner's size.
 */
public class UsbFingerScanner {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 480;

    public int getImageWidth() {
        return WIDTH;
    }

    public int getImageHeight() {
        return HEIGHT;
    }

    /**
     * One frame, one byte of grey level a pixel, row by row.
     */
    public byte[] getFrame() {
        byte[] frame = new byte[WIDTH * HEIGHT];
        Arrays.fill(frame, (byte) 0x80);
        return frame;
    }
}

/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API: writes an image as JPEG with
 * javax.imageio, at the quality of the encode parameters.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private final OutputStream out;
    private JPEGEncodeParam param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream out) {
        this.out = out;
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param) {
        this.param = param;
    }

    public void encode(BufferedImage image) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // Only the quality reaches the ImageIO writer; the baseline flag given to setQuality is
        // dropped, whereas the JDK encoder honoured it.
        writeParam.setCompressionQuality(param.getQuality());
        ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), writeParam);
        } finally {
            stream.flush();
            writer.dispose();
        }
    }
}

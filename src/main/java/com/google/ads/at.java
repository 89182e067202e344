package com.google.ads;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers bytes in a fixed array and flushes them to an OutputStream, writing varints, field
 * headers and length-prefixed UTF-8 strings. Field c is the write position, b the capacity, e the
 * sink and d a running count of every byte accepted. Each write checks for room and flushes as
 * needed. Nothing reaches e until the buffer fills or a() is called, so callers must call a() when
 * done.
 */
public final class at {
    private int d;
    private final byte[] a;
    private final int b;
    private final OutputStream e;
    private int c;

    public static class a extends IOException {
        a() {
            super("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
    }

    private at(OutputStream output, byte[] buffer) {
        this.d = 0;
        this.e = output;
        this.a = buffer;
        this.c = 0;
        this.b = buffer.length;
    }
    
    public static at a(OutputStream output) {
        return a(output, 4096);
    }
    
    public static at a(OutputStream output, int size) {
        return new at(output, new byte[size]);
    }
    
    /**
     * Without a stream there is nowhere to drain the buffer, so a full buffer becomes an error
     * instead of a flush.
     */
    private void b() throws IOException {
        if (this.e == null) {
            throw new a();
        }
        this.e.write(this.a, 0, this.c);
        this.c = 0;
    }

    public void a() throws IOException {
        if (this.e != null) {
            b();
        }
    }

    public void a(byte value) throws IOException {
        // Flushing only when the buffer is exactly full means a single byte never needs a partial
        // copy.
        if (this.c == this.b) {
            b();
        }
        byte[] buf = this.a;
        int pos = this.c;
        this.c = pos + 1;
        buf[pos] = value;
        this.d++;
    }

    public void a(int value) throws IOException {
        a((byte) value);
    }
    
    public void a(int fieldNumber, int wireType) throws IOException {
        // The header value from au.a is itself written as a varint.
        b(au.a(fieldNumber, wireType));
    }
    
    public void a(int fieldNumber, long value) throws IOException {
        // Wire type 0 precedes a varint value.
        a(fieldNumber, 0);
        a(value);
    }

    public void a(int fieldNumber, String value) throws IOException {
        // Wire type 2 precedes a length-prefixed value.
        a(fieldNumber, 2);
        a(value);
    }
    
    public void a(long value) throws IOException {
        b(value);
    }

    public void a(String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        // The prefix counts encoded bytes, not characters: "é" writes a length of 2.
        b(bytes.length);
        a(bytes);
    }
    
    public void a(byte[] value) throws IOException {
        a(value, 0, value.length);
    }

    public void a(byte[] value, int offset, int length) throws IOException {
        if (this.b - this.c >= length) {
            System.arraycopy(value, offset, this.a, this.c, length);
            this.c += length;
            this.d += length;
            return;
        }
        // Example with capacity 4096, position 4000 and length 5000: 96 bytes fill the buffer, it
        // is flushed, and since 4904 > 4096 the rest goes straight to the stream.
        int bytesWrittenToBuffer = this.b - this.c;
        System.arraycopy(value, offset, this.a, this.c, bytesWrittenToBuffer);
        offset += bytesWrittenToBuffer;
        int remainingLength = length - bytesWrittenToBuffer;
        this.c = this.b;
        this.d += bytesWrittenToBuffer;
        b();
        if (remainingLength <= this.b) {
            System.arraycopy(value, offset, this.a, 0, remainingLength);
            this.c = remainingLength;
        } else {
            this.e.write(value, offset, remainingLength);
        }
        this.d += remainingLength;
    }
    
    // varint: 7 bits per byte, high bit set while more bytes follow
    public void b(int value) throws IOException {
        // For 300, the loop writes (300 & 127) | 128 = 172 and shifts to 2, then 2 is written
        // last, giving two bytes. The unsigned shift lets a negative int terminate after five
        // bytes.
        while ((value & -128) != 0) {
            a((value & 127) | 128);
            value >>>= 7;
        }
        a(value);
    }
    
    public void b(long value) throws IOException {
        while ((-128 & value) != 0) {
            // Casting before masking keeps only the low seven bits; a negative long takes ten
            // bytes.
            a((((int) value) & 127) | 128);
            value >>>= 7;
        }
        a((int) value);
    }
}

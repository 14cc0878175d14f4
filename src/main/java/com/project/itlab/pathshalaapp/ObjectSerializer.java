/*
 * Turns Serializable objects into strings of lowercase letters and back, using Java object
 * serialization plus a two-letters-per-byte encoding. A null object becomes "", and deserialize
 * maps null or "" back to null.
 */
package com.project.itlab.pathshalaapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if(obj==null) return "";
        ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
        ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
        objStream.writeObject(obj);
        objStream.close();
        // The serialized bytes go through encodeBytes, so the result holds only the letters 'a' to
        // 'p'.
        return encodeBytes(serialObj.toByteArray());
    }

    public static Object deserialize(String str) throws IOException, ClassNotFoundException{
        if(str==null || str.length()==0) return null;
        ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
        ObjectInputStream objStream = new ObjectInputStream(serialObj);
        return objStream.readObject();
    }
    // Each byte becomes two letters 'a'..'p', high nibble first
    public static String encodeBytes(byte[] bytes){
        StringBuffer str = new StringBuffer();
        for(int i=0;i<bytes.length;i++){
            // Masking after the shift removes sign extension: byte -1 (0xFF) gives 15 for both
            // halves, so it is written as "pp".
            str.append((char) (((bytes[i]>>4)&0xF)+('a')));
            str.append((char) (((bytes[i])&0xF)+('a')));
        }
        return str.toString();
    }

    public static byte[] decodeBytes(String str){
        // The string must have even length; with an odd length, charAt(i+1) throws on the final
        // pass.
        byte[] bytes = new byte[str.length()/2];
        for(int i=0;i<str.length();i+=2){
            char c = str.charAt(i);
            // The cast restores negative bytes. For "pp", 15<<4 = 240 becomes (byte) -16, and
            // adding 15 gives -1.
            bytes[i/2] = (byte) ((c-'a')<<4);
            c = str.charAt(i+1);
            bytes[i/2] += (c-'a');
        }
        return bytes;
    }
}

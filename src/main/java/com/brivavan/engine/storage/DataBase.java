/*
 * Saves and reads a record file in external storage. A DataBase collects puts in memory through a
 * DataOutputStream over a byte buffer, and storeRec writes all of them at once. read opens an
 * existing record as a DataInputStream over its bytes, so values must be read back in the order
 * they were put.
 */
package com.brivavan.engine.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * A record: the puts are collected in DataOutputStream order and storeRec() writes them to the
 * file Gdx.files.external(dir + recName). read() gives a stored record back.
 */
public class DataBase {
	private String path;
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bytes);

	public DataBase(String dir, String recName) {
		path = dir + recName;
	}

	public static DataInputStream read(String dir, String recName) {
		FileHandle f = Gdx.files.external(dir + recName);
		if (!f.exists())
			return null;
		return new DataInputStream(new ByteArrayInputStream(f.readBytes()));
	}

	public void putByte(int v) {
		try {
			// Writes go to an in-memory buffer, so the caught exception is not expected here.
			out.writeByte(v);
		} catch (IOException e) {
		}
	}

	public void putShort(int v) {
		try {
			out.writeShort(v);
		} catch (IOException e) {
		}
	}

	public void putInt(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
		}
	}

	public void putLong(long v) {
		try {
			out.writeLong(v);
		} catch (IOException e) {
		}
	}

	public void putFloat(float v) {
		try {
			out.writeFloat(v);
		} catch (IOException e) {
		}
	}

	public void putBool(boolean v) {
		try {
			out.writeBoolean(v);
		} catch (IOException e) {
		}
	}

	public void putUTF(String v) {
		try {
			out.writeUTF(v);
		} catch (IOException e) {
		}
	}

	public void storeRec() {
		// Writes the whole buffer and replaces the file; the buffer is not reset, so a second
		// storeRec writes the earlier puts again, followed by any new ones.
		Gdx.files.external(path).writeBytes(bytes.toByteArray(), false);
	}

	public void delete() {
		Gdx.files.external(path).delete();
	}
}

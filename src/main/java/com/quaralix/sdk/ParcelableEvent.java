/*
 * A family of parcelable AdTask events that carry int, boolean, string or Throwable payloads. Each
 * subclass writes its own fields after super.writeToParcel, and its Parcel constructor reads them
 * back in the same order, so the two must change together. Each class reports a byte from
 * getTypeCode, and the payload getters map the stored fields onto the generic AdTask accessors.
 * The base action constructor clears largeValues, and the long accessors only widen the int ones.
 */
package com.quaralix.sdk;

import android.os.Parcel;

public abstract class ParcelableEvent extends AdTask {
   public ParcelableEvent(int action) {
      super(action);
      // Only the action constructor clears largeValues; the Parcel constructor keeps whatever
      // AdTask reads.
      super.largeValues = false;
   }

   public ParcelableEvent(Parcel p) {
      super(p);
   }

   @Override
   public final long getSecondLong() {
      // Widened from the int accessor, e.g. an IntPairEvent whose second value is 7 reports 7L.
      return getSecondInt();
   }

   @Override
   public final long getFirstLong() {
      return getFirstInt();
   }

   public static class BooleanIntEvent extends ParcelableEvent {
      public final boolean flag;
      public final int value;

      public BooleanIntEvent(int action, boolean boolValue, int intValue) {
         super(action);
         this.flag = boolValue;
         this.value = intValue;
      }

      public BooleanIntEvent(Parcel p) {
         super(p);
         // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
         // back as true.
         this.flag = p.readByte() != 0;
         this.value = p.readInt();
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         p.writeByte((byte)(this.flag ? 1 : 0));
         p.writeInt(this.value);
      }

      @Override
      public final byte getTypeCode() {
         // The type codes differ by class: -3 here, and -4, 5, 3, 1, 2, -1 and -2 for the others.
         // A subclass that does not override getTypeCode keeps its parent's code.
         return -3;
      }

      @Override
      public final boolean isPrimaryFlag() {
         return this.flag;
      }

      @Override
      public final int getSecondInt() {
         return this.value;
      }
   }

   /**
    * Same payload and parcel layout as IntPairEvent, with type code -4 and a copy operation.
    */
   public static class CopyableIntPairEvent extends ParcelableEvent.IntPairEvent implements AdTask.Copyable {

      public CopyableIntPairEvent(int action, int intA, int intB) {
         super(action, intA, intB);
      }

      public CopyableIntPairEvent(Parcel p) {
         super(p);
      }

      @Override
      public final AdTask copy() {
         // The copy is a plain IntPairEvent, so it reports type code 1 and is no longer Copyable.
         return new ParcelableEvent.IntPairEvent(getAction(), getFirstInt(), getSecondInt());
      }

      @Override
      public final byte getTypeCode() {
         return -4;
      }
   }

   /**
    * Adds only the MarkerEvent interface, so it keeps type code -4 and the same copy behaviour.
    */
   public static final class CopyableIntPairEventImpl extends ParcelableEvent.CopyableIntPairEvent implements MarkerEvent {
      public CopyableIntPairEventImpl(int action, int intA, int intB) {
         super(action, intA, intB);
      }
   }

   public static final class ErrorWithCodeEvent extends ParcelableEvent.ThrowableEvent {
      public final int code;

      /**
       * errorCode goes to the ThrowableEvent field returned by getFirstInt, while code is a
       * separate value returned by getCode.
       */
      public ErrorWithCodeEvent(int action, int errorCode, Throwable error, int code) {
         super(action, errorCode, error);
         this.code = code;
      }

      public ErrorWithCodeEvent(Parcel p) {
         super(p);
         this.code = p.readInt();
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         // Written after the parent's errorCode and serialized Throwable, matching the read order
         // in the Parcel constructor.
         p.writeInt(this.code);
      }

      @Override
      public final byte getTypeCode() {
         return 5;
      }

      @Override
      public final int getCode() {
         return this.code;
      }
   }

   public static final class IntEvent extends ParcelableEvent {
      public final int value;

      public IntEvent(int action, int intValue) {
         super(action);
         this.value = intValue;
      }

      public IntEvent(Parcel p) {
         super(p);
         this.value = p.readInt();
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         p.writeInt(this.value);
      }

      @Override
      public final byte getTypeCode() {
         return 3;
      }

      @Override
      public final int getFirstInt() {
         return this.value;
      }
   }

   public static class IntPairEvent extends ParcelableEvent {
      public final int first;
      public final int second;

      public IntPairEvent(int action, int intA, int intB) {
         super(action);
         this.first = intA;
         this.second = intB;
      }

      public IntPairEvent(Parcel p) {
         super(p);
         // Reads first and then second, mirroring the write order in writeToParcel.
         this.first = p.readInt();
         this.second = p.readInt();
      }

      @Override
      public final void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         p.writeInt(this.first);
         p.writeInt(this.second);
      }

      @Override
      public byte getTypeCode() {
         return 1;
      }

      @Override
      public final int getFirstInt() {
         return this.first;
      }

      @Override
      public final int getSecondInt() {
         return this.second;
      }
   }

   public static final class StringEvent extends ParcelableEvent {
      public final String first;
      public final boolean flag;
      public final String second;
      public final int value;

      /**
       * boolValue feeds isSecondaryFlag, intValue feeds getSecondInt, and the two strings feed
       * getFirstString and getSecondString.
       */
      public StringEvent(int action, boolean boolValue, int intValue, String str0, String str1) {
         super(action);
         this.flag = boolValue;
         this.value = intValue;
         this.first = str0;
         this.second = str1;
      }

      public StringEvent(Parcel p) {
         super(p);
         this.flag = p.readByte() != 0;
         this.value = p.readInt();
         this.first = p.readString();
         this.second = p.readString();
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         p.writeByte((byte)(this.flag ? 1 : 0));
         p.writeInt(this.value);
         p.writeString(this.first);
         p.writeString(this.second);
      }

      @Override
      public final byte getTypeCode() {
         return 2;
      }

      @Override
      public final String getFirstString() {
         return this.first;
      }

      @Override
      public final String getSecondString() {
         return this.second;
      }

      @Override
      public final boolean isSecondaryFlag() {
         return this.flag;
      }

      @Override
      public final int getSecondInt() {
         return this.value;
      }
   }

   public static class ThrowableEvent extends ParcelableEvent {
      public final Throwable cause;
      public final int errorCode;

      public ThrowableEvent(int action, int errorCode, Throwable cause) {
         super(action);
         this.errorCode = errorCode;
         this.cause = cause;
      }

      public ThrowableEvent(Parcel p) {
         super(p);
         this.errorCode = p.readInt();
         // The Throwable goes through Java serialization, so everything it holds must be
         // serializable for writeToParcel to succeed.
         this.cause = (Throwable)p.readSerializable();
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel p, int flags) {
         super.writeToParcel(p, flags);
         p.writeInt(this.errorCode);
         p.writeSerializable(this.cause);
      }

      @Override
      public byte getTypeCode() {
         return -1;
      }

      @Override
      public final int getFirstInt() {
         return this.errorCode;
      }

      @Override
      public final Throwable getError() {
         return this.cause;
      }
   }

   /**
    * Always passes true as the flag, so isPrimaryFlag returns true; the type code stays -3.
    */
   public static final class TrueBooleanIntEvent extends ParcelableEvent.BooleanIntEvent implements MarkerEvent {
      public TrueBooleanIntEvent(int action, int intValue) {
         super(action, true, intValue);
      }
   }

   /**
    * Identical to IntPairEvent in payload and parcel layout; only the type code differs.
    */
   public static final class CancelEvent extends ParcelableEvent.IntPairEvent {

      public CancelEvent(int action, int intA, int intB) {
         super(action, intA, intB);
      }

      @Override
      public final byte getTypeCode() {
         return -2;
      }
   }
}

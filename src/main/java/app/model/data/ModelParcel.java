/*
 * Carries a rank, a category and a map of string keys to integer scores across a Parcel.
 * writeToParcel writes rank, category, then a Bundle of scores; the private constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package app.model.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ModelParcel implements Parcelable{

  private int rank;
  private Map scores;
  /**
   * The -1 initializer is always replaced by the value read from the Parcel.
   */
  private int category = -1;

  public int getRank() {
    return rank;
  }

  public Map getScores() {
    return scores;
  }

  public int getCategory() {
    return category;
  }

  private ModelParcel(Parcel in) {
    rank = in.readInt();
    category = in.readInt();
    Bundle b = in.readBundle(getClass().getClassLoader());
    scores = new HashMap();
    for (String key: b.keySet()) {
      scores.put(key, b.getInt(key));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int i) {
    out.writeInt(rank);
    out.writeInt(category);
    Bundle b = new Bundle();
    for (Object key: scores.keySet()) {
      // Every key must be a String and every value an Integer, or these casts throw
      // ClassCastException.
      b.putInt((String)key, (int)scores.get(key));
    }
    out.writeBundle(b);
  }

  public static final Parcelable.Creator<ModelParcel> CREATOR = new Parcelable.Creator<ModelParcel>() {
    @Override
    public ModelParcel createFromParcel(Parcel in) {
      return new ModelParcel(in);
    }

    @Override
    public ModelParcel[] newArray(int size) {
      return new ModelParcel[size];
    }
  };
}

/*
 * Holds four strings and carries them through a Parcel. writeToParcel writes id, title, image and
 * sound in that order, and the Parcel constructor reads them back in the same order, so the two
 * must always change together. setName fills title, and the two Name-suffixed setters pass their
 * argument to setImage and setSound.
 */
package ralrirex.nama.binatang.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One animal of a grid or page: its id, display name, picture name and sound name. Parcelable so
 * that the list can travel between activities in an intent.
 */
public class AnimalItem implements Parcelable {

    private String id;
    private String title;
    private String image;
    private String sound;

    public AnimalItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads on one
     * side only would put, for example, the image name into title with no error raised.
     */
    protected AnimalItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        sound = in.readString();
    }

    /**
     * The Parcelable contract looks up this static CREATOR field to rebuild items, for example
     * when an activity reads the list back with getParcelableArrayListExtra.
     */
    public static final Creator<AnimalItem> CREATOR = new Creator<AnimalItem>() {
        @Override
        public AnimalItem createFromParcel(Parcel in) {
            return new AnimalItem(in);
        }

        @Override
        public AnimalItem[] newArray(int size) {
            return new AnimalItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(sound);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The display name, read back by getTitle. */
    public void setName(String name) {
        this.title = name;
    }

    public String getTitle() {
        return title;
    }

    /** The drawable name, read back by getImage. setImageName is the same setter. */
    public void setImage(String image) {
        this.image = image;
    }

    public void setImageName(String imageName) {
        setImage(imageName);
    }

    public String getImage() {
        return image;
    }

    /** The raw sound name. setSoundName is the same setter. */
    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSoundName(String soundName) {
        setSound(soundName);
    }
}

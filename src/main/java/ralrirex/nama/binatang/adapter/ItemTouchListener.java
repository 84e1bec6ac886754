/*
 * Turns single taps on RecyclerView children into item-click callbacks carrying the tapped view
 * and its adapter position. The GestureDetector decides whether an event completes a single tap;
 * onInterceptTouchEvent then calls the listener and consumes the event.
 */
package ralrirex.nama.binatang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener clickListener;
    GestureDetector gestureDetector;

    public ItemTouchListener(Context context, OnItemClickListener clickListener){
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            // Returning true at the lift of a single tap is what makes onTouchEvent report the
            // tap.
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Needs a child under the touch point, a listener and a completed tap; any other event
        // passes through to the children.
        if (childView !=null && clickListener!=null && gestureDetector.onTouchEvent(motionEvent)){
            // The position can be RecyclerView.NO_POSITION (-1) when the child has no bound
            // adapter position.
            clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            return true;
        } else return false;


    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}

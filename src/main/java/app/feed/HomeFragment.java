/*
 * Builds the home menu. Each category label opens StatusActivity or PhotoActivity, passing its own
 * text as the Type extra and "homesection" as From; the search button does the same with the typed
 * query. Which screen a label opens depends only on which of the two listeners onCreateView
 * attaches to it. Three labels are menu actions instead: rate and moreapp open Play Store pages,
 * and share sends a text message through the system chooser.
 */
package app.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvonia.tujanena.PhotoActivity;
import com.cyvonia.tujanena.R;
import com.cyvonia.tujanena.StatusActivity;

public class HomeFragment extends Fragment {

    public View rootView;

    /**
     * The listener fields are assigned when the fragment is constructed, so both exist before
     * onCreateView attaches them; they read rootView only when clicked, after it has been
     * inflated.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // label is reused for each TextView in turn. trending, popular, jiban, badhay, jokes,
        // shayari, status and bewafa get textClickListener.
        TextView label = rootView.findViewById(R.id.trending);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.trendingdp);
        // trendingdp, populardp, life, wish, romantic, other, sadlove and profiledp get
        // photoClickListener.
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.popular);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.populardp);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.jiban);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.life);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.badhay);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.wish);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.romantic);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.jokes);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.shayari);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.status);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.other);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.bewafa);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.sadlove);
        label.setOnClickListener(photoClickListener);
        label = rootView.findViewById(R.id.profiledp);
        label.setOnClickListener(photoClickListener);
        // rate, moreapp and share also use textClickListener, which matches their ids before its
        // generic branch.
        label = rootView.findViewById(R.id.rate);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.moreapp);
        label.setOnClickListener(textClickListener);
        label = rootView.findViewById(R.id.share);
        label.setOnClickListener(textClickListener);
        // final so the anonymous click listener can read it.
        final EditText searchText = rootView.findViewById(R.id.searchtext);
        Button search = rootView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StatusActivity.class);
                // The raw query is sent as Type, even when it is empty; nothing trims or checks it
                // first.
                intent.putExtra("Type", searchText.getText().toString());
                intent.putExtra("From", "homesection");
                getActivity().startActivity(intent);
                // The box is cleared after startActivity returns, so going back shows it empty.
                searchText.setText("");
            }
        });

        return rootView;
    }

    public View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids are checked in order: the three action ids first, then any other label falls
            // through to StatusActivity.
            if (view.getId() == R.id.rate) {
                // The store link is built from the running app's package name, so it points to
                // this app's own listing.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.moreapp) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.share) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The message reads "Latest Status app for you. please download app from", a
                    // blank line, then "<app name> - " and the same store link used for rating.
                    String shareMessage = "Latest Status app for you. please download app from\n\n" + getResources().getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    // createChooser makes Android show the app picker every time, rather than
                    // going straight to a remembered default.
                    startActivity(Intent.createChooser(shareIntent, "Share Via"));
                } catch (Exception e) {
                    // Any exception while building or starting the share is caught here, so the
                    // tap simply ends.
                    e.fillInStackTrace();
                }
            } else {
                // The label's text is read by looking its id up again in rootView.
                TextView textView = rootView.findViewById(view.getId());
                Intent intent = new Intent(getActivity(), StatusActivity.class);
                // Type is stored as the label's CharSequence text, while the search button stores
                // a String.
                intent.putExtra("Type", textView.getText());
                intent.putExtra("From", "homesection");
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Same id dispatch as textClickListener, but the generic branch opens PhotoActivity.
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rate) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.moreapp) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.share) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "Latest Status app for you. please download app from\n\n" + getResources().getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share Via"));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                TextView textView = rootView.findViewById(view.getId());
                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                intent.putExtra("Type", textView.getText());
                intent.putExtra("From", "homesection");
                getActivity().startActivity(intent);
            }
        }
    };

}

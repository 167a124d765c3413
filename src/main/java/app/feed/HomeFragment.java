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

/**
 * Menu of category labels. Text categories open StatusActivity and photo categories open
 * PhotoActivity. Each passes the label's text as "Type" and "homesection" as "From".
 */
public class HomeFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The listener fields are set at construction, so they already exist here even though they
        // are declared further down.
        TextView tt = rootView.findViewById(R.id.trending);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.trendingdp);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.popular);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.populardp);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.jiban);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.life);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.badhay);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.wish);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.romantic);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.jokes);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.shayari);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.status);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.other);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.bewafa);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.sadlove);
        tt.setOnClickListener(photoClickListener);
        tt = rootView.findViewById(R.id.profiledp);
        tt.setOnClickListener(photoClickListener);
        // rate, moreapp and share use textClickListener, but both listeners handle these three ids
        // the same way.
        tt = rootView.findViewById(R.id.rate);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.moreapp);
        tt.setOnClickListener(textClickListener);
        tt = rootView.findViewById(R.id.share);
        tt.setOnClickListener(textClickListener);
        final EditText searchText = rootView.findViewById(R.id.searchtext);
        Button search = rootView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box text is sent as typed, empty included, and the box is cleared after the
                // activity starts.
                Intent intent = new Intent(getActivity(), StatusActivity.class);
                intent.putExtra("Type", searchText.getText().toString());
                intent.putExtra("From", "homesection");
                getActivity().startActivity(intent);
                searchText.setText("");
            }
        });

        return rootView;
    }

    /**
     * Handles rate, more apps and share itself. Any other id is treated as a category label and
     * opens StatusActivity.
     */
    public View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rate) {
                // Store page for this app, built from the package name at runtime.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.moreapp) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(browserIntent);
            } else if (view.getId() == R.id.share) {
                // Any exception from building or starting the share chooser is caught here and
                // goes no further.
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
                // Reads the text of the label with the clicked id. getText() yields a
                // CharSequence, so "Type" is stored as one, unlike the String from the search box.
                TextView textView = rootView.findViewById(view.getId());
                Intent intent = new Intent(getActivity(), StatusActivity.class);
                intent.putExtra("Type", textView.getText());
                intent.putExtra("From", "homesection");
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * Same as textClickListener, except that category labels open PhotoActivity.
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

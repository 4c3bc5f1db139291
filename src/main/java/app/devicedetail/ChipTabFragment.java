/*
 * Hosts a three-tab pager whose pages are video fragments from the news package, each given its
 * position in a "column-count" argument. onCreateView inflates the pager layout and sets the host
 * activity's app bar elevation to zero. It then attaches TabPagerAdapter through the child
 * fragment manager and links the TabLayout, so the tab labels come from getPageTitle. The pager is
 * kept in a static field that is set in onCreateView and cleared in onDestroyView.
 */
package app.devicedetail;

import app.news.VideoGridFragment;
import app.news.CategoryVideoFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evronia.cpu_z_advance.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ChipTabFragment extends Fragment {

    /**
     * Static, so it is shared by every instance. It is nulled in onDestroyView so that it stops
     * referring to a view that has been torn down.
     */
    private static ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        context=getActivity();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);

        // Assumes the host activity layout contains the appbar view.
        AppBarLayout appbar = (AppBarLayout)getActivity().findViewById(R.id.appbar);
        appbar.setElevation(0);

        // Uses the child fragment manager so the page fragments belong to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        setHasOptionsMenu(true);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three. It must stay equal to the cases handled in getPageTitle and getItem, which give an
            // empty title and a null page for any other position.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels follow the page order in getItem: devices, specs, benchmarks.
            switch(position){
                case 0:
                    return context.getString(R.string.fdevices);
                case 1:
                    return context.getString(R.string.specs);
                case 2:
                    return context.getString(R.string.benchmarks);
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // A VideoGridFragment is created up front but used only for position 0. Positions 1
            // and 2 replace it with a CategoryVideoFragment whose column-count is 1 or 2.
            Bundle args = new Bundle();
            Fragment fr=new VideoGridFragment();
            switch (position){
                case 0:
                    args.putInt("column-count",0);
                    fr.setArguments(args);
                    return fr;
                case 1:
                     fr=new CategoryVideoFragment();
                    args.putInt("column-count",1);
                    fr.setArguments(args);
                    return fr;
                case 2:
                    fr=new CategoryVideoFragment();
                    args.putInt("column-count",2);
                    fr.setArguments(args);
                    return fr;
                default:
                    return null;
            }
        }
    }

}

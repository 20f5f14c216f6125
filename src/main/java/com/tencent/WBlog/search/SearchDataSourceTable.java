/*
 * Builds the tab search sources for a SearchActivity when constructed, plus one history source
 * created once and kept apart from the tabs. Each source is attached to the activity as it is
 * created. The search start, stop and destroy events go to the history source first, then to each
 * tab source in list order. toTabType converts a data source type into a tab position, and those
 * positions are indexes into this list.
 */
package com.tencent.WBlog.search;

import com.tencent.WBlog.activity.SearchActivity;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchDataSourceTable {
	private List dataSources;
	/**
	 * Kept out of dataSources, so getDataSource indexes only tab sources. The lifecycle methods
	 * use it without a null check, which relies on initDataSources having created it.
	 */
	private SearchHistoryDataSource historySource; 

	public SearchDataSourceTable(SearchActivity parent) {
		initDataSources(parent);
	}

	private void initDataSources(SearchActivity parent) {
		if (dataSources == null) {
			dataSources = new ArrayList();
		} else {
			dataSources.clear();
		}
		// Insertion order matches TAB_TYPE order (ALL 0, USER 1, IMAGE 2, FRIENDS 3, FAMOUS 4,
		// VIDEO 5, TOPIC 6), so index i here is the source for tab ordinal i.
		dataSources.add(createDataSource(DATA_SOURCE_TYPE.ALL, parent));
		dataSources.add(createUserDataSource(parent));
		dataSources.add(createDataSource(DATA_SOURCE_TYPE.IMAGE, parent));
		dataSources.add(createDataSource(DATA_SOURCE_TYPE.FRIENDS, parent));
		dataSources.add(createDataSource(DATA_SOURCE_TYPE.FAMOUS, parent));
		dataSources.add(createDataSource(DATA_SOURCE_TYPE.VIDEO, parent));
		dataSources.add(createTopicDataSource(parent));
		getHistoryDataSource(parent);
	}

	/**
	 * Valid indexes are 0 to 6; any other index throws IndexOutOfBoundsException from the list.
	 */
	public SearchDataSource getDataSource(int index) {
		return (SearchDataSource) dataSources.get(index);
	}

	private SearchDataSource createDataSource(DATA_SOURCE_TYPE dataSourceType,
			SearchActivity parent) {
		// ALL, IMAGE, FRIENDS, FAMOUS and VIDEO all share ImageSearchDataSource; only IMAGE is
		// switched to mode 1.
		ImageSearchDataSource ds = new ImageSearchDataSource(parent,
				dataSourceType);
		if (dataSourceType == DATA_SOURCE_TYPE.IMAGE) {
			ds.setMode(1);
		}
		ds.attach(parent);
		return ds;
	}

	private SearchDataSource createUserDataSource(SearchActivity parent) {
		UserSearchDataSource ds = new UserSearchDataSource(parent,
				parent.getMsgPage().getListView(), DATA_SOURCE_TYPE.USER);
		ds.attach(parent);
		return ds;
	}

	private SearchDataSource createTopicDataSource(SearchActivity parent) {
		TopicSearchDataSource ds = new TopicSearchDataSource(parent,
				DATA_SOURCE_TYPE.TOPIC);
		ds.attach(parent);
		return ds;
	}

	/**
	 * Creates and attaches the history source on the first call only; later calls return the same
	 * instance and ignore the parent passed in.
	 */
	public SearchHistoryDataSource getHistoryDataSource(SearchActivity parent) {
		if (historySource == null) {
			historySource = new SearchHistoryDataSource(parent,
					DATA_SOURCE_TYPE.HISTORY);
			historySource.attach(parent);
		}
		return historySource;
	}

	public void onSearchStart() {
		historySource.onSearchStart();
		for (Iterator it = dataSources.iterator(); it.hasNext();) {
			SearchDataSource ds = (SearchDataSource) it.next();
			ds.onSearchStart();
		}
	}

	public void onSearchStop() {
		historySource.onSearchStop();
		for (Iterator it = dataSources.iterator(); it.hasNext();) {
			SearchDataSource ds = (SearchDataSource) it.next();
			ds.onSearchStop();
		}
	}

	public void onSearchDestroy() {
		historySource.onSearchDestroy();
		for (Iterator it = dataSources.iterator(); it.hasNext();) {
			SearchDataSource ds = (SearchDataSource) it.next();
			ds.onSearchDestroy();
		}
	}

	/**
	 * Returns a TAB_TYPE ordinal, chosen from the DATA_SOURCE_TYPE ordinal, so reordering that
	 * enum changes the result. Null, ordinals 1 and 4, and any ordinal above 8 fall back to ALL,
	 * giving 0. Example: ordinal 5 maps to IMAGE, so the method returns 2.
	 */
	public static int toTabType(DATA_SOURCE_TYPE ty) {
		TAB_TYPE tab;
		if (ty == null) {
			tab = TAB_TYPE.ALL;
		} else {
			// cases are DATA_SOURCE_TYPE ordinals
			switch (ty.ordinal()) {
			case 0:
				tab = TAB_TYPE.ALL;
				break;
			case 2:
				tab = TAB_TYPE.FRIENDS;
				break;
			case 3:
				tab = TAB_TYPE.FAMOUS;
				break;
			case 5:
				tab = TAB_TYPE.IMAGE;
				break;
			case 6:
				tab = TAB_TYPE.VIDEO;
				break;
			case 7:
				tab = TAB_TYPE.USER;
				break;
			case 8:
				tab = TAB_TYPE.TOPIC;
				break;
			default:
				tab = TAB_TYPE.ALL;
				break;
			}
		}
		return tab.ordinal();
	}

	/**
	 * Its order must keep matching the insertion order in initDataSources, because the ordinals
	 * double as list indexes.
	 */
	public enum TAB_TYPE {
		ALL,
		USER,
		IMAGE,
		FRIENDS,
		FAMOUS,
		VIDEO,
		TOPIC;
	}
}

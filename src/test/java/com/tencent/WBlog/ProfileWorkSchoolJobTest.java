/*
 * Walks profile editing against an in-process backend. One school is seeded in the account's
 * profile. On the work page a company is added, with its name typed into the first row and its
 * years confirmed in the second row's dialog. On the school page the seeded school is deleted. The
 * store is checked after each save. Pages opened for a result are built by Robolectric from the
 * intent the previous screen started, so each tap has to come before that intent is read. Finally
 * a new edit screen built from the saved intent must show both changes.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoEducationActivity;
import com.tencent.WBlog.activity.myinfo.MyInfoWorkActivity;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profile work and school: from profile editing, the work page adds a company with its years and
 * the school page deletes the school the server holds; reopened, profile editing shows the change
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileWorkSchoolJobTest {

    @Test
    public void addedCompanyAndDeletedSchoolAreKeptAndShown() throws Exception {
        // Try-with-resources shuts the backend down when the test ends, even if an assertion
        // fails.
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Store.Account me;
            synchronized (backend.store) {
                me = backend.store.account(10001);
                JsonRspQueryUserInfoEntity.SchoolInfo school = new JsonRspQueryUserInfoEntity.SchoolInfo();
                school.schoolId = "7";
                school.school = "North School";
                school.year = 2001;
                school.index = 1;
                // This is the only school in the profile, so deleting it must leave the list
                // empty.
                me.profile.schools.add(school);
            }
            Intent editing = SignIn.openProfileEditing(tab);
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);

            // The "Add work" row is looked up with ProfileTagsJobTest.item in the same label list
            // that later shows the company.
            View addWork = ProfileTagsJobTest.item(edit.findViewById(R.id.myinfo_edit_label_noslistview), "Add work");
            SignIn.scrollTo(addWork);
            SignIn.tap(edit, addWork);
            Activity work = Robolectric.buildActivity(MyInfoWorkActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
            // Rows are used by position: child 0 holds the company name field and child 1 the
            // years.
            ListView rows = work.findViewById(R.id.listview);
            ((EditText) rows.getChildAt(0).findViewById(R.id.contents_edit)).setText("Acme");
            // Tapping the years row opens a picker dialog, and its txt_btn confirms the picker as
            // shown without choosing other years.
            SignIn.tap(work, rows.getChildAt(1));
            SignIn.run(500);
            SignIn.tap(ShadowDialog.getLatestDialog().getWindow(), ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn));
            SignIn.run(500);
            // The years text is read back from the row instead of being hard-coded. The store
            // check then formats the stored start and end years with StringUtils.formatAgeRange
            // and compares the two, so any default the picker offers passes.
            String years = ((TextView) rows.getChildAt(1).findViewById(R.id.contents)).getText().toString();
            // The header's right text saves the company to the server.
            SignIn.tap(work, work.findViewById(R.id.headerv6_right_txt));
            SignIn.run(1000);
            synchronized (backend.store) {
                assertEquals(1, me.profile.companies.size());
                JsonRspQueryUserInfoEntity.CompanyInfo company = me.profile.companies.get(0);
                assertEquals("Acme", company.comName);
                assertEquals(years, StringUtils.formatAgeRange(company.startYear, company.endYear));
            }

            // The education entry is a fixed view rather than a list row, so it is found by id.
            View schoolRow = edit.findViewById(R.id.myinfo_edit_rela_edu);
            SignIn.scrollTo(schoolRow);
            SignIn.tap(edit, schoolRow);
            Activity schools = Robolectric.buildActivity(MyInfoEducationActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
            SignIn.tap(schools, ((ListView) schools.findViewById(R.id.listview)).getChildAt(0));
            // Picking the school opens a second MyInfoEducationActivity, started without a result,
            // for that one school. Its bottom button deletes it.
            Activity school = Robolectric.buildActivity(MyInfoEducationActivity.class, shadowOf(schools).getNextStartedActivity()).setup().get();
            SignIn.tap(school, school.findViewById(R.id.btn_bottom));
            SignIn.run(1000);
            synchronized (backend.store) {
                // Zero schools confirms the delete reached the store.
                assertEquals(0, me.profile.schools.size());
            }

            Activity reopened = Robolectric.buildActivity(MyInfoEditActivity.class, editing).setup().get();
            SignIn.run(2000);
            assertNotNull(ProfileTagsJobTest.item(reopened.findViewById(R.id.myinfo_edit_label_noslistview), "Acme"));
            // With no school left, the education text falls back to the "School name" label.
            assertEquals("School name", ((TextView) reopened.findViewById(R.id.myinfo_edit_txt_edu)).getText().toString());
        }
    }
}

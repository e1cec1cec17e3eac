/*
 * Tests the 聊天 tab. Two accounts, a contact and a message are seeded on EMClient.server() before
 * the app starts. The test then checks that the tab is page 2 of the main pager, that its inner
 * tabs are 会话 and 通讯录, that the conversation shows the message and that the contact page lists
 * courier3.
 */
package com.alvevex.qs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alvevex.qs.AppTest;
import com.alvevex.qs.MainActivity;
import com.alvevex.qs.R;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

public class ImuiFragmentTest extends AppTest {

    @Test
    public void chatTabListsConversationsAndContacts() {
        // Seeding happens before startLoggedIn, so the data is there when the chat screens first
        // load.
        EMClient.server().addAccount("courier2", "123456");
        EMClient.server().addAccount("courier3", "123456");
        EMClient.server().addContact("courier1", "courier3");
        // courier2 sends the message to courier1, the logged-in user whose conversation list must
        // show it.
        EMClient.server().sendText("courier2", "courier1", "包裹到了吗");
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.main_tabbar), "聊天");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpage)).getCurrentItem());

        TabLayout tabs = main.findViewById(R.id.tbBase);
        assertEquals("会话", tabs.getTabAt(0).getText());
        assertEquals("通讯录", tabs.getTabAt(1).getText());
        final View chat = main.findViewById(R.id.vpage);
        waitFor("the conversation", () -> find(chat, TextView.class, "包裹到了吗") != null);
        tabs.getTabAt(1).select();
        // The inner pager is awaited before the contact is looked for, since selecting a tab does
        // not move the page at once.
        waitFor("the contact page", () -> ((ViewPager) chat).getCurrentItem() == 1);
        waitFor("the contact", () -> find(chat, TextView.class, "courier3") != null);
    }
}

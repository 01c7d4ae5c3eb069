/*
 * Stand-in for the Yellow.ai YMChat SDK's bot screen (SDK not served to this build): an empty
 * fragment in place of the bot's web view.
 */
package com.yellowmessenger.ymchat

import androidx.fragment.app.Fragment

class YellowBotWebviewFragment : Fragment()

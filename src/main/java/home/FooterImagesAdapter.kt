package home

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.extensions.pictureUrl
import app.ui.binding.ItemFooterImageBinding
import com.bumptech.glide.Glide
import fortuna.vegas.android.sk.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The logos under the home footer, one per footer link of the config: the image is the picture
 * named by the link's key, and a tap opens the link in the browser.
 */
class FooterImagesAdapter : RecyclerView.Adapter<FooterImagesAdapter.ViewHolder>(), KoinComponent {

    private val config: AppConfig by inject()
    private val links = config.getFooterLinks()?.toList().orEmpty()

    class ViewHolder(val binding: ItemFooterImageBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun getItemCount() = links.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFooterImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (name, url) = links[position]
        Glide.with(holder.binding.image).load(name.pictureUrl()).placeholder(R.drawable.placeholder).into(holder.binding.image)
        holder.binding.image.setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
